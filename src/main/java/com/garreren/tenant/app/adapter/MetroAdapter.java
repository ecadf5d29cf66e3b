/*
 * Binds each metro line to a list row that shows the line name, colored as checked when its select
 * flag is set, with spacer views marking the first and last rows.
 */
package com.garreren.tenant.app.adapter;

import android.content.Context;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.entity.data.Metro;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MetroAdapter extends CommonAdapter<Metro> {

    public MetroAdapter(Context context, int layoutId, List<Metro> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Metro metro, final int position) {
        // The top gap shows on every row but the first, and the bottom view shows only on the last
        // row: with three items, rows 1 and 2 get the gap and only row 2 gets the bottom view.
        holder.setVisible(R.id.brankView, position != 0);
        holder.setVisible(R.id.bottomView, position == getItemCount() - 1);
        holder.setText(R.id.tv_name, metro.getLineName());
        holder.setTextColorRes(R.id.tv_name, metro.isSelect() ? R.color.text_checked_color : R.color.text_color_second);
    }

}
