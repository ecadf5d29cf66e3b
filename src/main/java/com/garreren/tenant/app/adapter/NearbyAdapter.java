/*
 * Binds each nearby-distance option to a list row that shows the distance text, colored as checked
 * when its select flag is set, with spacers marking the first and last rows.
 */
package com.garreren.tenant.app.adapter;

import android.content.Context;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.entity.data.NearBy;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class NearbyAdapter extends CommonAdapter<NearBy> {

    public NearbyAdapter(Context context, int layoutId, List<NearBy> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, NearBy nearBy, final int position) {
        // The first row has no top gap, and only the row at getItemCount() - 1 shows the bottom
        // view, so a one-item list shows no gap but does show the bottom view.
        holder.setVisible(R.id.brankView, position != 0);
        holder.setVisible(R.id.bottomView, position == getItemCount() - 1);
        holder.setText(R.id.tv_name, nearBy.getDistance());
        holder.setTextColorRes(R.id.tv_name, nearBy.isSelect() ? R.color.text_checked_color : R.color.text_color_second);
    }

}
