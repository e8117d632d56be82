package com.github.xwc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for ShapeView's button (not served): a frame whose click goes to its shape listener.
 */
public class ButtonShapeView extends FrameLayout {
    public ButtonShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnShapeClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
