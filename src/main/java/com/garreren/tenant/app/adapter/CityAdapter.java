/*
 * Binds each City to a name row, colouring the selected city with the checked text colour.
 */
package com.garreren.tenant.app.adapter;

import android.content.Context;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.entity.data.City;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 功能：城市Adapter
 */
public class CityAdapter extends CommonAdapter<City> {
    public CityAdapter(Context context, int layoutId, List<City> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, City s, int position) {
        holder.setText(R.id.tv_name, s.getName());
        // Both branches set a colour, so a recycled row never keeps the selection colour of an
        // earlier city.
        if(s.isSelected()){
            holder.setTextColorRes(R.id.tv_name, R.color.text_checked_color);
        } else{
            holder.setTextColorRes(R.id.tv_name, R.color.text_color_second);
        }
    }
}
