/*
 * A ViewPager that takes horizontal drags away from its children unless a preference flag says a
 * calendar view is visible. It remembers where each gesture started. On each move, it intercepts
 * when the horizontal distance from that point exceeds the vertical one.
 */
package com.SybeVex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;

public class PriorityViewPager extends ViewPager {

    public PriorityViewPager(Context context) {
        super(context);
    }

    public PriorityViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float lastX;
    public float lastY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The flag is read from preferences on every touch event, so other code can change it
        // without a reference to this view.
        boolean isCalendarogVisible = SPUtils.getInstance().getBoolean("calendarViewVisible");

        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The start point is stored so later moves are measured from where the finger went
                // down.
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = Math.abs(x - lastX);
                float deltaY = Math.abs(y - lastY);
                // While the flag is true, moves are never intercepted and stay with the children.
                if(isCalendarogVisible){
                    return false;
                }
                // For example, a drag of 30 px across and 10 px down is intercepted, so the pager
                // scrolls instead of the child; a mostly vertical drag stays with the child.
                if (deltaX > deltaY) {
                    return true;
                } else {
                    return false;
                }
            default:
                break;
        }
        // Down and all other non-move events still pass through the ViewPager's own intercept
        // logic.
        return super.onInterceptTouchEvent(event);
    }
}
