package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for SwipeRevealLayout (not served): a row whose second layer (the actions) is shown
 * with open and hidden with close.
 */
public class SwipeRevealLayout extends FrameLayout {
    private boolean opened;

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isOpened() {
        return opened;
    }

    /**
     * Here open only shows the first child and ignores animation; SwipeRevealLayout slides its
     * main view aside, by drag or by call.
     */
    public void open(boolean animation) {
        opened = true;
        if (getChildCount() > 1) getChildAt(0).setVisibility(VISIBLE);
    }

    public void close(boolean animation) {
        opened = false;
        if (getChildCount() > 1) getChildAt(0).setVisibility(GONE);
    }
}
