/*
 * Presents a bottom DialogPlus with linked year, month and day wheels and returns the picked date
 * as one string, so items "N年", "03月" and "07日" give "N年03月07日". initTime runs first and fills the
 * three lists from the current calendar date; initDialog then builds the wheels from those lists.
 * The lists are shared with the listeners. Picking a year rebuilds months and days and resets both
 * wheels to their first entries. Picking a month rebuilds days using the current year field. The
 * result is built from the wheels' selected texts, falling back to the day field when the day
 * wheel reports no text.
 */
package com.garreren.tenant.app.widget.selector;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.inter.OnWheelViewItemClickListener;
import com.garreren.tenant.app.widget.WheelView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期选择器
 */
public class DaySelector {
    private Context mContext;
    private DialogPlus plus;
    private TextView tv_title;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    /**
     * The year used for leap-year checks whenever the day list is rebuilt; it starts as the
     * current year.
     */
    private int year;
    private int month = 1;
    private int day = 1;
    private List<String> years = new ArrayList<>();
    private List<String> months = new ArrayList<>();
    private List<String> days = new ArrayList<>();
    private OnWheelViewItemClickListener onWheelViewItemClickListener; // 回调接口

    public DaySelector(Context context) {
        this.mContext = context;
        initTime();
        initDialog();
    }

    private void initDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_day_selector, null);
        plus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(view))
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .create();

        tv_title = view.findViewById(R.id.tv_title);

        yearWheel = view.findViewById(R.id.yearWheel);
        yearWheel.setOffset(2);
        yearWheel.setItems(years);
        yearWheel.setSeletion(0);
        yearWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                // The index reported by the wheel is shifted down by 2 before the lookup in years,
                // and the "年" suffix is stripped so the rest parses as an int.
                String yearText = years.get(selectedIndex - 2).replace("年", "");
                year = Integer.valueOf(yearText);
                month = 0;
                updateMonth();
                monthWheel.setOffset(2);
                monthWheel.setItems(months);
                monthWheel.setSeletion(month);
                day = 0;
                // month 此处为下标，updateDays 需要 1 开始的月份
                updateDays(isLeapYear(year), month + 1);
                dayWheel.setOffset(2);
                dayWheel.setItems(days);
                dayWheel.setSeletion(day);
            }
        });

        monthWheel = view.findViewById(R.id.monthWheel);
        monthWheel.setOffset(2);
        monthWheel.setItems(months);
        // Here month still holds the 1-based current month set by initTime, so month - 1 is its
        // index in months.
        monthWheel.setSeletion(month - 1);
        monthWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                month = selectedIndex - 1;
                day = 0;
                updateDays(isLeapYear(year), month);
                dayWheel.setOffset(2);
                dayWheel.setItems(days);
                dayWheel.setSeletion(day);
            }
        });

        dayWheel = view.findViewById(R.id.dayWheel);
        dayWheel.setOffset(2);
        dayWheel.setItems(days);
        // day still holds today's day of the month from initTime, so day - 1 selects today's
        // entry.
        dayWheel.setSeletion(day - 1);
        dayWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
            }
        });

        view.findViewById(R.id.tv_cancle).setOnClickListener(v -> plus.dismiss());

        view.findViewById(R.id.tv_finish).setOnClickListener(v -> {
            if (onWheelViewItemClickListener != null) {
                // When the day wheel has no selected text, the day field is used instead, padded
                // to two digits, so day 7 becomes "07日".
                if (TextUtils.isEmpty(dayWheel.getSeletedItem())) {
                    if (day <= 9)
                        onWheelViewItemClickListener.onClick(yearWheel.getSeletedItem() + monthWheel.getSeletedItem() + "0" + day + "日");
                    else
                        onWheelViewItemClickListener.onClick(yearWheel.getSeletedItem() + monthWheel.getSeletedItem() + day + "日");
                } else {
                    onWheelViewItemClickListener.onClick(yearWheel.getSeletedItem() + monthWheel.getSeletedItem() + dayWheel.getSeletedItem());
                }
            }
            plus.dismiss();
        });
    }

    private void initTime() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        year = c.get(Calendar.YEAR);
        // Years run from the current year through 99 years ahead, giving 100 entries, each with
        // the "年" suffix.
        for (int i = 0; i < 100; i++) {
            years.add((year + i) + "年");
        }
        // Calendar.MONTH counts from 0, so 1 is added to get the 1-based month that updateDays
        // expects.
        month = c.get(Calendar.MONTH) + 1;
        updateMonth();
        day = c.get(Calendar.DATE);
        updateDays(isLeapYear(year), month);
    }

    public void show() {
        plus.show();
    }

    private void updateMonth() {
        // Clears the list first so repeated calls don't append duplicates; it always ends with the
        // twelve entries "01月" to "12月".
        months.clear();
        for (int i = 1; i < 13; i++) {
            if (i < 10)
                months.add("0" + i + "月");
            else
                months.add(i + "月");
        }
    }

    /**
     * Takes a 1-based month and picks its length: 31 for 1, 3, 5, 7, 8, 10 and 12, 30 for 4, 6, 9
     * and 11, and 28 or 29 for 2 depending on isLeapYear. Any other value leaves nums at 0, so
     * days ends up empty.
     */
    private void updateDays(boolean isLeapYear, int month) {
        int nums = 0;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                nums = 31;
                break;
            case 2:
                if (isLeapYear)
                    nums = 29;
                else
                    nums = 28;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                nums = 30;
                break;
        }
        days.clear();
        for (int i = 0; i < nums; i++) {
            // Entries are 1-based and padded to two digits, so February in a non-leap year gives
            // "01日" to "28日".
            if (i < 9)
                days.add("0" + (i + 1) + "日");
            else
                days.add((i + 1) + "日");
        }
    }

    /**
     * Applies the Gregorian rule: a year divisible by 4 but not by 100, or one divisible by 400,
     * is a leap year. So 1996 and 2000 are leap years and 1900 is not.
     */
    public boolean isLeapYear(int year) {
        if ((year % 100 == 0 && year % 400 == 0) || (year % 100 != 0 && year % 4 == 0))
            return true;
        else
            return false;
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setOnWheelViewItemClickListener(OnWheelViewItemClickListener listener) {
        onWheelViewItemClickListener = listener;
    }

}
