/*
 * Draws each day cell of a month grid for picking a reservation date: onPreviewHook sizes the
 * circle once per layout pass, and onDrawText paints the day number, adding a filled circle only
 * for a selected day that has a scheme.
 */
package com.SybeVex.widget;

import android.content.Context;
import android.graphics.Canvas;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

/**
 * 描述：预约选择的MonthView
 */
public class ReserveMonthView extends MonthView {
    public int circleRadius;


    public ReserveMonthView(Context context) {
        super(context);
    }

    @Override
    public void onPreviewHook() {
        // Integer division runs first, so the radius is two fifths of the shorter cell side,
        // rounded down in steps: a 52 px side gives 52/5 = 10, then 20.
        circleRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // 选中效果在onDrawText中绘制
        return false;
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        if (hasScheme) {
            if (isSelected) {
                canvas.drawCircle(cx, cy, circleRadius, mSelectedPaint);
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
            } else {
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSchemeTextPaint);
            }
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    mCurMonthTextPaint);
        }
    }

}
