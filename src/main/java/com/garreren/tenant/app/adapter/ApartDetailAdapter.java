/*
 * Binds each Apartment to a listing row: a cover image loaded by Glide, the name and store, the
 * full address, a monthly rent range and counts of house types and rented units. Unlike
 * ApartmentAdapter, it shows no logo and sets no click handling.
 */
package com.garreren.tenant.app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garreren.tenant.app.R;
import com.garreren.tenant.app.entity.data.Apartment;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 功能：公寓列表Adapter
 */
public class ApartDetailAdapter extends CommonAdapter<Apartment> {

    public ApartDetailAdapter(Context context, int layoutId, List<Apartment> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Apartment s, int position) {
        Glide.with(mContext).load(s.getCoverImageFileUrl()).into((ImageView) holder.getView(R.id.iv_apartment));
        holder.setText(R.id.tv_apartTitle, s.getApartmentName() + "·" + s.getBuildingStoreName());
        holder.setText(R.id.tv_apartAddress, s.getCityName() + s.getDistrictName() + s.getAddress());
        // Both rent bounds are cut to int before comparing, so 1500.0 and 1500.8 count as equal
        // and show "1500元/月", while 1500 and 2000 show "1500-2000元/月".
        if((int)s.getRentalMoneyBegin() == (int)s.getRentalMoneyEnd()){
            holder.setText(R.id.tv_price, (int)s.getRentalMoneyBegin() + "元/月");
        } else{
            holder.setText(R.id.tv_price, (int)s.getRentalMoneyBegin() + "-" + (int)s.getRentalMoneyEnd() + "元/月");
        }
        holder.setText(R.id.tv_houseTypeCount, s.getHouseTypeCount() + "个房型");
        holder.setText(R.id.tv_houseCount, s.getHousingCount() + "套在租");
    }
}
