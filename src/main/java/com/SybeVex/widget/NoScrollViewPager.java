/*
 * A ViewPager whose swiping can be switched off. While scrollEnabled is true, it neither
 * intercepts nor handles touch events, so pages change only through setCurrentItem.
 */
package com.SybeVex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    /**
     * True means the pager ignores touches, and that is the starting state.
     */
    public boolean scrollEnabled = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }
    public NoScrollViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }


    /**
     * 1.使ViewPager不能左右滑动
     */
    public void setNoScroll(boolean noScroll) {
        // Passing true stops swiping; passing false lets the pager swipe normally.
        this.scrollEnabled = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            // Returning false leaves the touch to child views.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            // The event is not consumed, so it never drags pages.
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }
}
