/*
 * Binds each optimal entry to a tile with its type text and image resource, drawing dividers only
 * at the outer edges of the row of tiles.
 */
package com.garreren.tenant.app.adapter;

import android.content.Context;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.entity.data.Optimal;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class OptimalAdapter extends CommonAdapter<Optimal> {

    public OptimalAdapter(Context context, int layoutId, List<Optimal> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Optimal optimal, int position) {
        holder.setText(R.id.item_name, optimal.getType());
        holder.setImageResource(R.id.squareImageView, optimal.getResId());
        // Edge pieces depend on position: only index 0 gets the left divider, and only the last
        // index gets the right divider. Every tile except the last gets the empty right spacer, so
        // a lone tile gets both dividers and no spacer.
        holder.setVisible(R.id.divideLeft,position==0);
        holder.setVisible(R.id.emptyRight,position!=mDatas.size()-1);
        holder.setVisible(R.id.divideRight,position==mDatas.size()-1);
    }

}
