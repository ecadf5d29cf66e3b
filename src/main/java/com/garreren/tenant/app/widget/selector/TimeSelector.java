/*
 * Presents a bottom DialogPlus with hour and minute wheels and returns the pick as "HH:mm" text.
 * initData fills both lists before initView hands them to the wheels. The wheels are local to
 * initView, so after setup only the finish button's lambda reaches them.
 */
package com.garreren.tenant.app.widget.selector;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.inter.OnWheelViewItemClickListener;
import com.garreren.tenant.app.widget.WheelView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间选择器
 */
public class TimeSelector {
    private Context mContext;
    private List<String> hours = new ArrayList<>();
    private List<String> minutes = new ArrayList<>();
    private DialogPlus plus;
    private OnWheelViewItemClickListener onWheelViewItemClickListener; // 回调接口

    public TimeSelector(Context context) {
        this.mContext = context;
        initData();
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_time_select, null);
        plus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(view))
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .create();

        WheelView hourWheel = view.findViewById(R.id.hourWheel);
        hourWheel.setOffset(2);
        hourWheel.setItems(hours);
        hourWheel.setSeletion(0);

        WheelView minuteWheel = view.findViewById(R.id.minuteWheel);
        minuteWheel.setOffset(2);
        minuteWheel.setItems(minutes);
        minuteWheel.setSeletion(0);

        view.findViewById(R.id.tv_cancle).setOnClickListener(v -> plus.dismiss());

        view.findViewById(R.id.tv_finish).setOnClickListener(v -> {
            // Joins the two selected texts with a colon, so "08" and "05" give "08:05". The
            // listener is called without a check, so it must be set before finish is tapped.
            onWheelViewItemClickListener.onClick(hourWheel.getSeletedItem() + ":" + minuteWheel.getSeletedItem());
            plus.dismiss();
        });
    }

    private void initData() {
        // Hours run from 0 to 23 and minutes from 0 to 59, each padded with a leading zero below
        // 10, so both lists hold two-digit strings.
        for (int i = 0; i <= 23; i++) {
            hours.add((i <= 9 ? "0" : "") + i);
        } // hours集合完成

        for (int i = 0; i <= 59; i++) {
            minutes.add((i <= 9 ? "0" : "") + i);
        } // minutes集合完成
    }

    public void show() {
        plus.show();
    }

    public void setOnWheelViewItemClickListener(OnWheelViewItemClickListener listener) {
        onWheelViewItemClickListener = listener;
    }

}
