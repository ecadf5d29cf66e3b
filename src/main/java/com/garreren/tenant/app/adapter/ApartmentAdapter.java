/*
 * Binds each Apartment to a listing row with a cover image and a circular logo loaded by Glide,
 * plus title, address, rent range and counts. Tapping the logo opens ApartDetailActivity for that
 * apartment; the rest of the row gets no click handling here.
 */
package com.garreren.tenant.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garreren.tenant.app.R;
import com.garreren.tenant.app.entity.data.Apartment;
import com.garreren.tenant.app.ui.activity.home.ApartDetailActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 功能：公寓列表Adapter
 */
public class ApartmentAdapter extends CommonAdapter<Apartment> {

    public ApartmentAdapter(Context context, int layoutId, List<Apartment> datas) {
        super(context, layoutId, datas);
    }

    /**
     * The annotation tells lint that convert needs API 21 or later; it adds no runtime check.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void convert(ViewHolder holder, Apartment s, int position) {
        Glide.with(mContext).load(s.getCoverImageFileUrl()).into((ImageView) holder.getView(R.id.iv_apartment));
        Glide.with(mContext).load(s.getLogoFileUrl()).into((CircleImageView) holder.getView(R.id.iv_apartLogo));
        holder.setText(R.id.tv_apartTitle, s.getApartmentName() + "·" + s.getBuildingStoreName());
        holder.setText(R.id.tv_apartAddress, s.getCityName() + s.getDistrictName() + s.getAddress());
        // Rent bounds are cut to whole yuan before comparing: equal results show one price, others
        // a range, e.g. 800.5 and 1200 give "800-1200元/月".
        if((int)s.getRentalMoneyBegin() == (int)s.getRentalMoneyEnd()){
            holder.setText(R.id.tv_price, (int)s.getRentalMoneyBegin() + "元/月");
        } else{
            holder.setText(R.id.tv_price, (int)s.getRentalMoneyBegin() + "-" + (int)s.getRentalMoneyEnd() + "元/月");
        }
        holder.setText(R.id.tv_houseTypeCount, s.getHouseTypeCount() + "个房型");
        holder.setText(R.id.tv_houseCount, s.getHousingCount() + "套在租");
        holder.setOnClickListener(R.id.iv_apartLogo, view -> {
            // The apartment id travels under the extra key "id", so whatever reads it in the
            // detail screen must use that same key.
            Intent intent = new Intent(mContext, ApartDetailActivity.class);
            intent.putExtra("id", s.getApartmentId());
            mContext.startActivity(intent);
        });
    }
}
