/*
 * Binds each District to a name row in a selectable list, colouring the selected one and adding
 * spacer views at the list's ends.
 */
package com.garreren.tenant.app.adapter;

import android.content.Context;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.entity.data.District;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 功能：行政区Adapter
 */
public class DistrictAdapter extends CommonAdapter<District> {
    public DistrictAdapter(Context context, int layoutId, List<District> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, District s, int position) {
        holder.setText(R.id.tv_name, s.getName());
        // The top gap shows on every row but position 0, and the bottom gap only on position
        // getItemCount() - 1. A single-row list therefore gets the bottom gap and no top gap.
        holder.setVisible(R.id.brankView, position != 0);
        holder.setVisible(R.id.bottomView, position == getItemCount() - 1);
        if(s.isSelected()){
            holder.setTextColorRes(R.id.tv_name, R.color.text_checked_color);
        } else{
            holder.setTextColorRes(R.id.tv_name, R.color.text_color_second);
        }
    }
}
