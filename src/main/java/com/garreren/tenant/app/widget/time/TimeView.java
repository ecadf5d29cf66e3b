/*
 * Wraps a CalendarView inflated from a layout and reports selected days as Date callbacks. The
 * constructor inflates the layout and then wires two listeners: one parses the picked year, month
 * and day into a Date for the OnSelectDateListener, and the other writes a year/month label into
 * an external TextView. It also limits selection to about last month through next month and
 * scrolls to today. The listener and label are set later through setters, so a selection made
 * before registration is dropped.
 */
package com.garreren.tenant.app.widget.time;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.inter.OnSelectDateListener;
import com.garreren.tenant.app.widget.calander.utils.DateUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeView extends LinearLayout {

    private CalendarView calendarView;

    private TextView tv_time;
    private OnSelectDateListener onSelectDateListener;

    public TimeView(Context context) {
        this(context, null);
    }

    public TimeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        // Inflation must come before initView, whose findViewById call needs the inflated
        // children.
        inflate(context, R.layout.layout_time_view, this);
        initView();
    }

    private void initView() {
        calendarView = findViewById(R.id.calendarView);

        //日期选择监听
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                try {
                    // Month and day are not zero-padded, e.g. "2024-3-5"; the yyyy-MM-dd parser
                    // still reads that as 5 March 2024.
                    String currentTime = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    Date date = sdf.parse(currentTime);
                    if (onSelectDateListener != null)
                        onSelectDateListener.onDateSelect(date, calendar.getYear(), calendar.getMonth());
                } catch (Exception e) {
                    // If parsing fails, the callback still fires, but with the current date and
                    // the calendar's current year and month instead of the selection.
                    if (onSelectDateListener != null)
                        onSelectDateListener.onDateSelect(new Date(), calendarView.getCurYear(), calendarView.getCurMonth());
                }
            }
        });
        /**
         * 监听月份改变
         */
        calendarView.setOnMonthChangeListener((year, month) -> {
            if (tv_time != null) tv_time.setText(year + "年" + month + "月");
        });

        // 可选范围：上个月到下个月
        int curMonth = calendarView.getCurMonth();
        int curYear = calendarView.getCurYear();
        // In December the range runs from 1 November to 31 January of the next year; in January it
        // starts at 1 December of the previous year.
        if (curMonth == 12) {
            calendarView.setRange(curYear, curMonth - 1, 1, curYear + 1, 1, 31);
        } else {
            if (curMonth == 1) {
                calendarView.setRange(curYear - 1, 12, 1, curYear, curMonth + 1, DateUtils.getLastDayOfLastMonth(1, 0));
            } else {
                calendarView.setRange(curYear, curMonth - 1, 1, curYear, curMonth + 1, DateUtils.getLastDayOfLastMonth(1, 0));
            }

        }
        //返回今天
        calendarView.scrollToCurrent();
    }

    public void setOnSelectDateListener(OnSelectDateListener onSelectDateListener) {
        this.onSelectDateListener = onSelectDateListener;
    }

    /**
     * The month-change listener only updates the label on later changes, so the current month is
     * written here at once; a null argument throws on setText.
     */
    public void setTv_time(TextView tv_time) {
        this.tv_time = tv_time;
        this.tv_time.setText(calendarView.getCurYear() + "年" + calendarView.getCurMonth() + "月");
    }

    public CalendarView getCalendarView() {
        return calendarView;
    }
}
