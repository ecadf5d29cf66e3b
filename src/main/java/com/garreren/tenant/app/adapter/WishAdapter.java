/*
 * Binds wish-list houses to rows: the cover image loaded through Glide, the title, the full
 * address, a price label and a style that depends on the listing status. Taps on the delete
 * control and on the row body are passed by position to one OnDelClickListener, which the host
 * supplies through setOnDelClickListener.
 */
package com.garreren.tenant.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garreren.tenant.app.R;
import com.garreren.tenant.app.entity.data.WishHouseData;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class WishAdapter extends CommonAdapter<WishHouseData> {
    public WishAdapter(Context context, int layoutId, List<WishHouseData> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Null until setOnDelClickListener runs; the click lambdas read it only when tapped, so a tap
     * before it is set throws NullPointerException.
     */
    private OnDelClickListener onDelClickListener;

    public interface OnDelClickListener {
        void delete(int position);
        void onClick(int position);
    }

    @Override
    protected void convert(ViewHolder holder, WishHouseData data, final int position) {
        // The placeholder image shows while the cover loads.
        Glide.with(mContext).load(data.getCoverImageFileUrl()).apply(new RequestOptions().placeholder(R.mipmap.ic_nopic)).into((ImageView) holder.getView(R.id.iv_house));
        holder.setText(R.id.tv_houseName, data.getTitle());
        holder.setText(R.id.tv_address, data.getCityName() + data.getDistrictName() + data.getAddress());
        // A range shows only when the end exceeds the start, so 1500.0 and 2000.0 give
        // 1500-2000元/月, while an equal or lower end gives 1500元/月. The int casts drop fractions,
        // so 1500.9 shows 1500.
        if (data.getRentalMoneyEnd() > data.getRentalMoneyBegin()) {
            holder.setText(R.id.tv_price, (int) data.getRentalMoneyBegin() + "-" + (int) data.getRentalMoneyEnd() + "元/月");
        } else {
            holder.setText(R.id.tv_price, (int) data.getRentalMoneyBegin() + "元/月");
        }
        holder.setOnClickListener(R.id.tv_del, view -> onDelClickListener.delete(position));
        holder.setOnClickListener(R.id.ll_content, view -> onDelClickListener.onClick(position));
        // TextUtils.equals accepts null, so a null or any non-SUCCESS status takes the delisted
        // branch. Both branches set the same views so that a recycled row does not keep the other
        // state's style.
        if (TextUtils.equals("SUCCESS", data.getStatus())) {
            holder.setVisible(R.id.maskView, false);
            holder.setTextColorRes(R.id.tv_houseName, R.color.text_color_first);
            holder.setTextColorRes(R.id.tv_address, R.color.text_color_first);
            holder.setTextColorRes(R.id.tv_price, R.color.text_money_color);
            holder.setTextColorRes(R.id.tv_state, R.color.text_checked_color);
            holder.setImageResource(R.id.iv_location, R.mipmap.ic_wish_location);
            holder.setText(R.id.tv_state, "待出租");
            holder.setVisible(R.id.tv_pulldown, false);
            holder.setVisible(R.id.tv_state, true);
        } else {
            holder.setVisible(R.id.maskView, true);
            holder.setTextColorRes(R.id.tv_houseName, R.color.mark_text_first);
            holder.setTextColorRes(R.id.tv_address, R.color.mark_text_first);
            holder.setTextColorRes(R.id.tv_price, R.color.mark_text_first);
            holder.setTextColorRes(R.id.tv_state, R.color.mark_text_first);
            holder.setImageResource(R.id.iv_location, R.mipmap.ic_unlocation);
            holder.setText(R.id.tv_state, "已下架");
            holder.setVisible(R.id.tv_pulldown, true);
            holder.setVisible(R.id.tv_state, false);
        }
    }

    public void setOnDelClickListener(OnDelClickListener onDelClickListener) {
        this.onDelClickListener = onDelClickListener;
    }
}
