/*
 * Binds each Business to a trading-area row in a selectable list, marking the selected entry with
 * a colour, a check icon and a spacer.
 */
package com.garreren.tenant.app.adapter;

import android.content.Context;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.entity.data.Business;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 功能：商圈Adapter
 */
public class BusinessAdapter extends CommonAdapter<Business> {
    public BusinessAdapter(Context context, int layoutId, List<Business> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Business s, int position) {
        // The top spacer shows on every row but the first, and the bottom spacer only on the last.
        // In a three-row list, positions 1 and 2 get a top gap and only position 2 gets the bottom
        // gap.
        holder.setVisible(R.id.brankView, position != 0);
        holder.setVisible(R.id.bottomView, position == getItemCount() - 1);
        holder.setText(R.id.tv_name, s.getTradingArea());
        if(s.isSelect()){
            holder.setTextColorRes(R.id.tv_name, R.color.text_checked_color);
        } else{
            holder.setTextColorRes(R.id.tv_name, R.color.text_color_second);
        }
        holder.setVisible(R.id.iv_selected, s.isSelect());
        holder.setVisible(R.id.space, s.isSelect());
    }
}
