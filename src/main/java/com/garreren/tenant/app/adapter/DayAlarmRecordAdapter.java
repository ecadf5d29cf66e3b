/*
 * Binds each day's AlarmRecord to a row with a date label and a nested vertical list of that day's
 * alarm items. A new AlarmRecordAdapter and layout manager are made each time the row is bound.
 */
package com.garreren.tenant.app.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.entity.data.AlarmRecord;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 功能：一级告警记录列表Adapter
 */
public class DayAlarmRecordAdapter extends CommonAdapter<AlarmRecord> {

    public DayAlarmRecordAdapter(Context context, int layoutId, List<AlarmRecord> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, AlarmRecord s, int position) {
        // Splitting on "年" shows only the piece between the first and any second "年". A time
        // without "年" yields one piece and is shown whole.
        String[] t = s.getAlarmTime().split("年");
        holder.setText(R.id.tv_lockTime, t.length > 1 ? t[1] : t[0]);
        RecyclerView mRecycler = holder.getView(R.id.mRecycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setAdapter(new AlarmRecordAdapter(mContext, R.layout.item_alarm_record, s.getRecordList()));
    }
}
