/*
 * Binds Station records to rows showing the station name, distance in metres and the line name as
 * a single tag, with dividers only at the list's two ends.
 */
package com.garreren.tenant.app.adapter;

import android.content.Context;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.entity.data.Station;
import com.garreren.tenant.app.widget.layout.TagLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LineAdapter extends CommonAdapter<Station> {
    public LineAdapter(Context context, int layoutId, List<Station> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Station station, int position) {
        // dividers
        holder.setVisible(R.id.divideTop, position == 0);
        // Unlike other rows, only the first row gets a top divider and only the last gets a bottom
        // one; a list of one row shows both.
        holder.setVisible(R.id.divideBottom, position == getItemCount() - 1);
        // station name
        holder.setText(R.id.tv_station, station.getStationName());
        // distance
        holder.setText(R.id.tv_dist, station.getDist() + "米");
        // line name
        List<String> lineList = new ArrayList<>();
        // TagLayout takes a list, so the single line name is wrapped in a one-element list.
        lineList.add(station.getLineName());
        ((TagLayout) holder.getView(R.id.lineTl)).setTags(lineList);
    }
}
