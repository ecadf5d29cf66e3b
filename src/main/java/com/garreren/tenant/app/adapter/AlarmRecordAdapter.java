/*
 * Binds each AlarmRecordItem to a row showing its alarm type text and time, and picks the row icon
 * from the alarm type code. DayAlarmRecordAdapter nests one of these inside each of its day rows,
 * and every icon is set on each bind so recycled rows stay correct.
 */
package com.garreren.tenant.app.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.entity.data.AlarmRecordItem;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 功能：二级告警记录列表Adapter
 */
public class AlarmRecordAdapter extends CommonAdapter<AlarmRecordItem> {

    public AlarmRecordAdapter(Context context, int layoutId, List<AlarmRecordItem> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final AlarmRecordItem s, int position) {
        holder.setText(R.id.tv_alarmType, s.getAlarmType());
        holder.setText(R.id.tv_time, s.getAlarmTime());
        // With no type code, the icon is cleared, so a recycled row does not keep the icon from
        // its previous item.
        if(TextUtils.isEmpty(s.getAlarmTypeCode())){
            holder.setImageResource(R.id.iv_type, 0);
            return;
        }
        // Codes are compared exactly and case-sensitively, so a code that differs only in letter
        // case does not match and drops through to the final branch.
        if(s.getAlarmTypeCode().equals("kidnap")){
            holder.setImageResource(R.id.iv_type, R.mipmap.ic_kidnap);
        } else if(s.getAlarmTypeCode().equals("battery_low")){
            holder.setImageResource(R.id.iv_type, R.mipmap.ic_battery_low);
        } else if(s.getAlarmTypeCode().equals("pry_lock")){
            holder.setImageResource(R.id.iv_type, R.mipmap.ic_pry_lock);
        } else if(s.getAlarmTypeCode().equals("door_not_close")){
            holder.setImageResource(R.id.iv_type, R.mipmap.ic_door_not_close);
        } else if(s.getAlarmTypeCode().equals("try_open")){
            holder.setImageResource(R.id.iv_type, R.mipmap.ic_try_open);
        } else if(s.getAlarmTypeCode().equals("illegal_key")){
            holder.setImageResource(R.id.iv_type, R.mipmap.ic_illegal_key);
        } else{
            // Any non-empty code not matched above, including codes this chain does not know, gets
            // the illegal-unlocking icon.
            holder.setImageResource(R.id.iv_type, R.mipmap.ic_illegal_unlocking);
        }
    }
}
