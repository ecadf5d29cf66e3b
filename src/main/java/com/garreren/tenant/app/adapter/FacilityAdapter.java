/*
 * Binds each Facility to an icon and name cell. Facilities whose hasCurrent flag is false are
 * shown in the third text colour with their name struck through.
 */
package com.garreren.tenant.app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.entity.data.Facility;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 功能：设施Adapter
 */
public class FacilityAdapter extends CommonAdapter<Facility> {
    public FacilityAdapter(Context context, int layoutId, List<Facility> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Facility s, int position) {
        holder.setText(R.id.tv_name, s.getFacilityName());
        holder.setImageResource(R.id.iv_img, s.getResId());
        holder.setTextColorRes(R.id.tv_name, s.isHasCurrent() ? R.color.text_color_first : R.color.text_color_third);
        TextView tv = holder.getView(R.id.tv_name);
        tv.getPaint().setAntiAlias(true);
        // setFlags replaces the whole flag set, so anti-aliasing is named in both branches. This
        // also clears the strike-through when a recycled cell shows a facility with hasCurrent
        // true.
        if(!s.isHasCurrent()){
            tv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        } else{
            tv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        }
    }
}
