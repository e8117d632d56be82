/*
 * Draws each day cell of a month grid, marking days that have schedule entries with a filled
 * circle behind the number. onPreviewHook sizes the circle per layout pass, and onDrawText picks
 * the look: today shows only its number in the current-day paint, a day with schemes gets a circle
 * coloured by its first scheme's type, and any other day is plain text.
 */
package com.SybeVex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.SybeVex.R;
import com.blankj.utilcode.util.ColorUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

/**
 * 描述：按日程类型画圆的MonthView
 */
public class SingleMonthView extends MonthView {
    public int circleRadius;
    public Paint paint;
    public SingleMonthView(Context context) {
        super(context);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);
        // Fill colour for every scheme type other than 4.
        paint.setColor(ColorUtils.getColor(R.color.colorFb1));
    }

    @Override
    public void onPreviewHook() {
        circleRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        return false;
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cy = y + mItemHeight / 2;
        float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;


        if (calendar.isCurrentDay()) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx, baselineY, mCurDayTextPaint);
        } else if (hasScheme) {
            // Only the first scheme decides the colour; type 4 uses the selected-day paint, so a
            // day whose first entry has that type looks selected.
            int schemeType=calendar.getSchemes().get(0).getType();
            if(schemeType==4){
                canvas.drawCircle(cx, cy, circleRadius, mSelectedPaint);
            }else {
                canvas.drawCircle(cx, cy, circleRadius, paint);
            }
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSchemeTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    mCurMonthTextPaint);
        }
    }

}
