/*
 * Binds each AlarmInfo to one alarm row of a RecyclerView through the CommonAdapter base, and
 * forwards taps on a row's content area to a listener set from outside.
 */
package com.garreren.tenant.app.adapter;

import android.content.Context;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.entity.data.AlarmInfo;
import com.garreren.tenant.app.inter.OnListItemClickListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 功能：告警列表Adapter
 */
public class AlarmAdapter extends CommonAdapter<AlarmInfo> {

    private OnListItemClickListener itemClickListener;

    public AlarmAdapter(Context context, int layoutId, List<AlarmInfo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final AlarmInfo s, int position) {
        holder.setText(R.id.title, s.getDeviceTypeName() + "告警");
        holder.setText(R.id.time, s.getAlarmTime());
        // The message joins building name, house number and device type name with no separator,
        // with the type wrapped in 【】 brackets.
        holder.setText(R.id.tv_content, s.getBuildingName() + s.getHouseNo() + "【" + s.getDeviceTypeName() + "】当前处于告警状态，请尽快确认。");
        holder.setVisible(R.id.tv_del, false);
        // Passes only the bound position, not the item. setItemClickListener must be called before
        // the first tap, because the listener is called without a check.
        holder.setOnClickListener(R.id.ll_content, view -> {
            itemClickListener.onItemClick(position);
        });
    }

    public void setItemClickListener(OnListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
