package com.xuexiang.xui.widget.button;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for XUI's ButtonView (not served): a rounded text button with a settable fill colour.
 */
public class ButtonView extends TextView {
    private final GradientDrawable background = new GradientDrawable();

    public ButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setCornerRadius(12);
        setBackground(background);
    }

    public void setSolidColor(int color) {
        background.setColor(color);
    }
}
