package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the haibin CalendarView month page (not served): lays the days of one month out in
 * rows of seven and has each cell drawn by the subclass hooks, selection first, then marks, then
 * the day's number.
 */
public abstract class MonthView extends View {
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    /**
     * The colours and the 36 px text size are fixed in this stub, while the library takes them
     * from the CalendarView's attributes.
     */
    protected Paint mCurMonthTextPaint = textPaint(0xFF333333);
    protected Paint mOtherMonthTextPaint = textPaint(0xFFBBBBBB);
    protected Paint mCurDayTextPaint = textPaint(Color.RED);
    protected Paint mSchemeTextPaint = textPaint(Color.WHITE);
    protected Paint mSelectTextPaint = textPaint(Color.WHITE);
    protected Paint mSelectedPaint = fillPaint(0xFF3F51B5);
    protected Paint mSchemePaint = fillPaint(0xFFFF9800);
    /** The days shown, from the first of the month; set by the CalendarView. */
    protected List<Calendar> mItems = new ArrayList<>();
    protected Calendar mSelected;
    /** Weekday column of the first day, 0 for Sunday. */
    protected int mFirstColumn;

    public MonthView(Context context) {
        super(context);
    }

    private static Paint textPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(36);
        return paint;
    }

    private static Paint fillPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        return paint;
    }

    public void setup(List<Calendar> items, int firstColumn, Calendar selected) {
        mItems = items;
        mFirstColumn = firstColumn;
        mSelected = selected;
        invalidate();
    }

    protected void onPreviewHook() {
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onDraw(Canvas canvas) {
        // Cells are square here, one seventh of the width, while the library takes the item height
        // from the CalendarView's configured calendar height.
        mItemWidth = getWidth() / 7;
        mItemHeight = mItemWidth;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int cell = i + mFirstColumn;
            int x = (cell % 7) * mItemWidth;
            int y = (cell / 7) * mItemHeight;
            boolean hasScheme = calendar.hasScheme();
            boolean isSelected = calendar.isSameDay(mSelected);
            boolean drawScheme = true;
            if (isSelected) drawScheme = onDrawSelected(canvas, calendar, x, y, hasScheme);
            if (hasScheme && drawScheme) onDrawScheme(canvas, calendar, x, y);
            onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int rows = (mFirstColumn + mItems.size() + 6) / 7;
        setMeasuredDimension(width, Math.max(rows, 5) * (width / 7));
    }
}
