package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.SybeVex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the haibin CalendarView (not served): one month at a time, drawn by the MonthView
 * named in the month_view attribute; days carry the marks set with setSchemeDate; a tap selects a
 * day unless the intercept listener stops it; the month can be moved within the range.
 */
public class CalendarView extends FrameLayout {
    private final MonthView monthView;
    private final Calendar today = new Calendar();
    private Calendar selected;
    private int year;
    private int month;
    private int minYear = 1971, minMonth = 1, minDay = 1, maxYear = 2055, maxMonth = 12, maxDay = 31;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnCalendarInterceptListener interceptListener;
    private OnMonthChangeListener monthChangeListener;

    /**
     * This stub shows one month view with no swipe paging and no week or year view; the library
     * pages months in a ViewPager.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today.setYear(now.get(java.util.Calendar.YEAR));
        today.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        today.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        today.setCurrentDay(true);
        selected = today;
        year = today.getYear();
        month = today.getMonth();
        String monthViewClass = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
            monthViewClass = a.getString(R.styleable.CalendarView_month_view);
            a.recycle();
        }
        monthView = createMonthView(context, monthViewClass);
        monthView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) onCellTapped(event.getX(), event.getY());
            return true;
        });
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refresh();
    }

    private static MonthView createMonthView(Context context, String className) {
        if (className != null) {
            try {
                return (MonthView) Class.forName(className).getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("month_view " + className, e);
            }
        }
        // Without month_view this stub draws its own circles and numbers; the library falls back
        // to its DefaultMonthView.
        return new MonthView(context) {
            @Override
            protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
                canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 2.5f, mSelectedPaint);
                return true;
            }

            @Override
            protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
                canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - 8, 6, mSchemePaint);
            }

            @Override
            protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
                canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, mTextBaseLine + y,
                        isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint : mCurMonthTextPaint);
            }
        };
    }

    /** The days of the shown month, each with its mark if it has one. */
    public List<Calendar> getCurrentMonthDays() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int days = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        List<Calendar> items = new ArrayList<>();
        for (int d = 1; d <= days; d++) {
            Calendar day = new Calendar();
            day.setYear(year);
            day.setMonth(month);
            day.setDay(d);
            day.setCurrentDay(day.isSameDay(today));
            Calendar marked = schemes.get(day.toString());
            if (marked != null) {
                // a marked day is marked even when its mark has no text of its own
                day.setScheme(marked.getScheme() == null || marked.getScheme().isEmpty() ? "•" : marked.getScheme());
                if (marked.getSchemes() != null) for (Calendar.Scheme s : marked.getSchemes()) day.addScheme(s);
            }
            items.add(day);
        }
        return items;
    }

    private void refresh() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        monthView.setup(getCurrentMonthDays(), c.get(java.util.Calendar.DAY_OF_WEEK) - 1, selected);
        monthView.requestLayout();
    }

    private void onCellTapped(float x, float y) {
        int width = monthView.getWidth() / 7;
        if (width == 0) return;
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int index = (int) (y / width) * 7 + (int) (x / width) - (c.get(java.util.Calendar.DAY_OF_WEEK) - 1);
        List<Calendar> days = getCurrentMonthDays();
        if (index >= 0 && index < days.size()) performClick(days.get(index));
    }

    /** What a tap on a day does: out of range, stopped by the intercept listener, or selected. */
    public void performClick(Calendar day) {
        if (!inRange(day)) {
            if (selectListener != null) selectListener.onCalendarOutOfRange(day);
            return;
        }
        if (interceptListener != null && interceptListener.onCalendarIntercept(day)) {
            interceptListener.onCalendarInterceptClick(day, true);
            return;
        }
        selected = day;
        refresh();
        if (selectListener != null) selectListener.onCalendarSelect(day, true);
    }

    private boolean inRange(Calendar day) {
        int value = day.toInt();
        return value >= minYear * 10000 + minMonth * 100 + minDay && value <= maxYear * 10000 + maxMonth * 100 + maxDay;
    }

    private void showMonth(int newYear, int newMonth) {
        if (newMonth < 1) {
            newYear--;
            newMonth = 12;
        } else if (newMonth > 12) {
            newYear++;
            newMonth = 1;
        }
        int value = newYear * 100 + newMonth;
        if (value < minYear * 100 + minMonth || value > maxYear * 100 + maxMonth) return;
        year = newYear;
        month = newMonth;
        refresh();
        if (monthChangeListener != null) monthChangeListener.onMonthChange(year, month);
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    public int getShownYear() {
        return year;
    }

    public int getShownMonth() {
        return month;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        this.minYear = minYear;
        this.minMonth = minMonth;
        this.minDay = minDay;
        this.maxYear = maxYear;
        this.maxMonth = maxMonth;
        this.maxDay = maxDay;
        refresh();
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? new HashMap<>() : schemeDates;
        refresh();
    }

    public void scrollToCurrent() {
        scrollToCalendar(today.getYear(), today.getMonth(), today.getDay());
    }

    public void scrollToCalendar(int year, int month, int day) {
        Calendar target = new Calendar();
        target.setYear(year);
        target.setMonth(month);
        target.setDay(day);
        target.setCurrentDay(target.isSameDay(today));
        selected = target;
        showMonth(year, month);
    }

    public void scrollToNext() {
        scrollToNext(false);
    }

    /**
     * smoothScroll is ignored and the month changes at once; the library scrolls its month pager,
     * with animation when smoothScroll is true.
     */
    public void scrollToNext(boolean smoothScroll) {
        showMonth(year, month + 1);
    }

    public void scrollToPre() {
        scrollToPre(false);
    }

    public void scrollToPre(boolean smoothScroll) {
        showMonth(year, month - 1);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }
}
