/*
 * Shows a bottom-anchored DialogPlus sheet with one WheelView and reports the chosen item's text
 * to an OnWheelViewItemClickListener when finish is tapped. The int type picks the preset list.
 * The private constructor fills mData before inflating the view, because the wheel takes its items
 * from mData during setup. Callers go through create, may then set a title, a listener or
 * replacement data, and finally call show.
 */
package com.garreren.tenant.app.widget.selector;

import android.content.Context;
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
import java.util.Arrays;
import java.util.List;

/**
 * 公共选择器
 */
public class CommonSelector {

    private Context mContext;
    private TextView tv_title;
    private WheelView wheelView;
    private DialogPlus dialogPlus;
    private List<String> mData = new ArrayList<>();
    private OnWheelViewItemClickListener onWheelViewItemClickListener; // 回调接口
    private int mType;

    private CommonSelector(Context context, int type) {
        this.mContext = context;
        this.mType = type;
        initData();
        initView();
    }

    /**
     * Type 1 or 2 selects a preset list; any other value leaves the wheel empty until setData is
     * called.
     */
    public static CommonSelector create(Context context, int type) {
        return new CommonSelector(context, type);
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_effect_week, null);
        dialogPlus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(view))
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .create();

        tv_title = view.findViewById(R.id.tv_title);

        wheelView = view.findViewById(R.id.wheelview);
        wheelView.setOffset(2);
        wheelView.setItems(mData);
        wheelView.setSeletion(0);

        view.findViewById(R.id.tv_cancle).setOnClickListener(v -> dialogPlus.dismiss());

        view.findViewById(R.id.tv_finish).setOnClickListener(v -> {
            // The listener is called without a null check, so setOnWheelViewItemClickListener must
            // run before the user can tap finish.
            onWheelViewItemClickListener.onClick(wheelView.getSeletedItem());
            dialogPlus.dismiss();
        });
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * 根据type组装数据
     * type  1：数字  2：R.array.periods
     */
    private void initData() {
        if (mType == 1) {
            // Type 1 gives 256 entries: index 0 is "无限" and indexes 1 to 255 are their own numbers
            // as text, so the list reads "无限", "1", "2", … "255".
            String[] rooms = new String[256];
            for (int i = 0; i < rooms.length; i++) {
                rooms[i] = i == 0 ? "无限" : i + "";
            }
            mData.addAll(Arrays.asList(rooms));
        } else if (mType == 2) {
            String[] periods = mContext.getResources().getStringArray(R.array.periods);
            mData.addAll(Arrays.asList(periods));
        }
    }

    public void setOnWheelViewItemClickListener(OnWheelViewItemClickListener listener) {
        onWheelViewItemClickListener = listener;
    }

    /**
     * Replaces what the wheel shows and resets it to the first item, while mData keeps the
     * type-based list.
     */
    public void setData(List<String> data) {
        wheelView.setOffset(2);
        wheelView.setItems(data);
        wheelView.setSeletion(0);
    }

    public void show() {
        dialogPlus.show();
    }
}
