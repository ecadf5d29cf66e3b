/*
 * Binds each station to a list row that shows its name. A selected station gets the checked color,
 * a selected icon and an extra space, and spacer views mark the first and last rows.
 */
package com.garreren.tenant.app.adapter;

import android.content.Context;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.entity.data.Station;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class StationAdapter extends CommonAdapter<Station> {

    public StationAdapter(Context context, int layoutId, List<Station> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Station station, final int position) {
        // The top gap shows on all rows but the first, and the bottom view only on the last row.
        holder.setVisible(R.id.brankView,position!=0);
        holder.setVisible(R.id.bottomView,position==getItemCount()-1);
        holder.setText(R.id.tv_name, station.getStationName());
        holder.setTextColorRes(R.id.tv_name,station.isSelect()?R.color.text_checked_color:R.color.text_color_second);
        // The icon and the space share the select flag, so they always appear together.
        holder.setVisible(R.id.iv_selected,station.isSelect());
        holder.setVisible(R.id.space,station.isSelect());
    }

}
