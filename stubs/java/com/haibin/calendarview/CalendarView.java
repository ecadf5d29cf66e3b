/*
 * Stand-in for the haibin CalendarView library (only used by the unused TimeView): knows today's
 * year and month, and scrollToCurrent selects today. It draws no month grid.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CalendarView extends FrameLayout {
    private final java.util.Calendar mToday = java.util.Calendar.getInstance();
    private OnCalendarSelectListener mSelectListener;
    private OnMonthChangeListener mMonthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurYear() {
        return mToday.get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return mToday.get(java.util.Calendar.MONTH) + 1;
    }

    /** No days are drawn to pick from, so there is nothing to restrict. */
    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
    }

    /** Selects today, telling the listeners (isClick false). */
    public void scrollToCurrent() {
        if (mMonthChangeListener != null) mMonthChangeListener.onMonthChange(getCurYear(), getCurMonth());
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(new Calendar(getCurYear(), getCurMonth(),
                    mToday.get(java.util.Calendar.DAY_OF_MONTH)), false);
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }
}
