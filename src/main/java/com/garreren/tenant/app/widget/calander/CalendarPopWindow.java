/*
 * Shows a calendar popup where the user picks a start and end date, and hands the pair to an
 * OnCalendarPopSelectListener when the confirm button is tapped. The calendar adapter calls back
 * into this class: onSingleSelect hides the button row and clears the stored pair, and
 * onDoubleSelect shows the row and stores both dates. onShow toggles the popup, showing it at the
 * bottom when hidden and dismissing it otherwise.
 */
package com.garreren.tenant.app.widget.calander;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.widget.calander.protocol.OnCalendarSelectListener;
import com.garreren.tenant.app.widget.calander.utils.DateUtils;
import com.garreren.tenant.app.widget.calander.utils.TimeUtil;
import com.garreren.tenant.app.widget.calander.utils.ViewUtils;
import com.garreren.tenant.app.widget.calander.view.CalendarView;

import java.util.Date;

public class CalendarPopWindow extends PopupWindow implements OnCalendarSelectListener {

    private CalendarView mCalendarView;

    private LinearLayout mLlBtn;

    private Date beforeDate;

    private Date afterDate;

    public CalendarPopWindow(Context context, OnCalendarPopSelectListener listener) {
        View calendarPopView = LayoutInflater.from(context).inflate(R.layout.calendar_popwindow_layout, null, false);
        calendarPopView.findViewById(R.id.iv_cancel).setOnClickListener(view -> dismiss());
        calendarPopView.findViewById(R.id.bt_sure).setOnClickListener(view -> {
            // Confirm does nothing until onDoubleSelect has stored both dates, so a half-finished
            // pick is never sent to the listener.
            if (beforeDate != null && afterDate != null) {
                listener.onSelect(beforeDate, afterDate);
                dismiss();
            }
        });
        mLlBtn = calendarPopView.findViewById(R.id.ll_button);
        mCalendarView = calendarPopView.findViewById(R.id.cv_calendar);
        Date startDate = new Date(System.currentTimeMillis());
        // The allowed range runs from now to two days later. For example, opening the popup on the
        // 10th allows the 10th through the 12th, and the adapter gets these bounds both as
        // "yyyy-MM-dd" strings and as Dates.
        Date endDate = DateUtils.getDayAfterDay(startDate, 2);
        mCalendarView.getAdapter().valid(TimeUtil.dateText(startDate.getTime(), "yyyy-MM-dd"), TimeUtil.dateText(endDate.getTime(), "yyyy-MM-dd"));
        mCalendarView.getAdapter().setOnCalendarSelectListener(this);
        mCalendarView.getAdapter().intervalNotes("开始", "结束");
        mCalendarView.getAdapter().setRange(startDate, endDate, true, false);
        mCalendarView.getAdapter().single(false);
        DisplayMetrics display = ViewUtils.getDisplayMetrics(context);
        setWidth(display.widthPixels);
        // The status bar height is subtracted so the full-width popup fits below it.
        setHeight(display.heightPixels - ViewUtils.getStateBarHeight(context));
        setContentView(calendarPopView);
        setFocusable(true);
    }

    public void onShow(View calendarBtn) {
        if (!isShowing()) {
            showAtLocation(calendarBtn, Gravity.BOTTOM, 0, 0);
        } else {
            this.dismiss();
        }
    }

    /**
     * The dates are preselected even when the popup is already open, but in that case onShow then
     * dismisses it.
     */
    public void onShow(View calendarBtn, Date serviceBeginDate, Date serviceEndDate) {
        mCalendarView.getAdapter().select(serviceBeginDate, serviceEndDate);
        onShow(calendarBtn);
    }

    @Override
    public void onSingleSelect(@NonNull Date date) {
        // One picked date is not a complete range, so the confirm row is hidden and any earlier
        // pair is dropped.
        mLlBtn.setVisibility(View.GONE);
        beforeDate = null;
        afterDate = null;
    }

    @Override
    public void onDoubleSelect(@NonNull Date beforeDate, @NonNull Date afterDate) {
        mLlBtn.setVisibility(View.VISIBLE);
        this.beforeDate = beforeDate;
        this.afterDate = afterDate;
    }
}
