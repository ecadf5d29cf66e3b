/*
 * Supplies coupon rows to a RecyclerView through CommonAdapter, one row per string in the list
 * given at construction.
 */
package com.garreren.tenant.app.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 功能：优惠券Adapter
 */
public class CouponAdapter extends CommonAdapter<String> {
    public CouponAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String coupon, int position) {

    }
}
