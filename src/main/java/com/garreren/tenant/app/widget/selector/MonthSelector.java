/*
 * Presents a bottom DialogPlus with a year wheel and a month wheel, and passes the picked pair to
 * an OnSortItemClickListener in two text forms. initTime must run before initDialog, because the
 * wheels take the years and months lists it fills. Choosing a year rebuilds the month list and
 * scrolls the month wheel back to its first entry. The finish button reads only the wheels'
 * selected texts.
 */
package com.garreren.tenant.app.widget.selector;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.inter.OnSortItemClickListener;
import com.garreren.tenant.app.widget.WheelView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 月份选择器
 */
public class MonthSelector {

    private Context mContext;
    private DialogPlus plus;
    private TextView tv_title;

    private int year;
    private int month = 1;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private List<String> years = new ArrayList<>();
    private List<String> months = new ArrayList<>();
    private OnSortItemClickListener onSortItemClickListener; // 回调接口

    public MonthSelector(Context context) {
        this.mContext = context;
        initTime();
        initDialog();
    }

    private void initDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_month_selector, null);
        plus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(view))
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .create();

        tv_title = view.findViewById(R.id.tv_title);

        yearWheel = view.findViewById(R.id.yearWheel);
        yearWheel.setOffset(2);
        yearWheel.setItems(years);
        // The years list starts one year before the current one, so index 1 selects the current
        // year.
        yearWheel.setSeletion(1);
        yearWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                // The wheel's reported index is shifted down by 2 before the lookup, then "年" is
                // stripped so the text parses as an int.
                String yearText = years.get(selectedIndex - 2).replace("年", "");
                year = Integer.valueOf(yearText);
                month = 0;
                updateMonth();
                monthWheel.setOffset(2);
                monthWheel.setItems(months);
                monthWheel.setSeletion(month);
            }
        });

        monthWheel = view.findViewById(R.id.monthWheel);
        monthWheel.setOffset(2);
        monthWheel.setItems(months);
        // month holds the 1-based current month from initTime, so month - 1 is its index in
        // months.
        monthWheel.setSeletion(month - 1);
        monthWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                month = selectedIndex - 1;

            }
        });

        view.findViewById(R.id.tv_cancle).setOnClickListener(v -> plus.dismiss());

        view.findViewById(R.id.tv_finish).setOnClickListener(v -> {

            if (onSortItemClickListener != null) {
                // Sends the two texts joined directly and also joined with "-", so items "N年" and
                // "03月" give "N年03月" and "N年-03月". If no listener is set, nothing is sent, but the
                // dialog still closes.
                onSortItemClickListener.onItemClick(yearWheel.getSeletedItem() + monthWheel.getSeletedItem(), yearWheel.getSeletedItem() + "-" + monthWheel.getSeletedItem());
            }
            plus.dismiss();
        });
    }

    private void initTime() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // Starting one year back makes the 100 entries cover the previous year through 98 years
        // ahead.
        year = c.get(Calendar.YEAR) - 1;
        for (int i = 0; i < 100; i++) {
            years.add((year + i) + "年");
        }
        // Calendar.MONTH counts from 0, hence the +1 to get the 1-based month.
        month = c.get(Calendar.MONTH) + 1;
        updateMonth();
    }

    public void show() {
        plus.show();
    }

    private void updateMonth() {
        months.clear();
        for (int i = 1; i < 13; i++) {
            if (i < 10)
                months.add("0" + i + "月");
            else
                months.add(i + "月");
        }
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setOnSortItemClickListener(OnSortItemClickListener listener) {
        onSortItemClickListener = listener;
    }

}
