/*
 * Shows each Week's text in a list row and colors it by its selected flag. The color is set in
 * both branches so that a recycled row does not keep the color of the item it showed before.
 */
package com.garreren.tenant.app.adapter;

import android.content.Context;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.entity.data.Week;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class WeekAdapter extends CommonAdapter<Week> {
    public WeekAdapter(Context context, int layoutId, List<Week> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Week data, int position) {
        holder.setText(R.id.tvWeek,data.getData());
        if (data.isSelect()){
            holder.setTextColorRes(R.id.tvWeek,R.color.text_checked_color);
        }else {
            holder.setTextColorRes(R.id.tvWeek,R.color.text_color_first);
        }
    }
}
