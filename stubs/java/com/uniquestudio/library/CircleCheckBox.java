package com.uniquestudio.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * Stand-in for CircleCheckBox (not served): a check box.
 */
public class CircleCheckBox extends CheckBox {
    /**
     * A plain CheckBox here, while the library draws a circle.
     */
    public CircleCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
