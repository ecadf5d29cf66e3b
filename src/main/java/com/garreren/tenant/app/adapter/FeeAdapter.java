/*
 * Binds each FeeDetail to a charge row with name, amount, meter readings and unit price, and lets
 * metered charges toggle a breakdown hidden on bind. A charge counts as metered when its unit
 * price is positive: its amount is usage times price, and it shows an expand arrow.
 */
package com.garreren.tenant.app.adapter;

import android.content.Context;
import android.view.View;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.entity.data.FeeDetail;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 功能：费用列表Adapter
 */
public class FeeAdapter extends CommonAdapter<FeeDetail> {

    public FeeAdapter(Context context, int layoutId, List<FeeDetail> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final FeeDetail s, int position) {
        holder.setText(R.id.tv_feeName, s.getChargeItemId());
        // For example, usage 12 at unit price 3 shows ¥ followed by 36. A price of 0 or below
        // shows the stored chargeItemSum instead.
        holder.setText(R.id.tv_fee, s.getChargeItemUnitPrice() > 0 ? "¥" + s.getUseAmount() * s.getChargeItemUnitPrice() : "¥" + s.getChargeItemSum());
        holder.setVisible(R.id.iv_expand, s.getChargeItemUnitPrice() > 0);
        // The reading unit comes from the charge name: a name containing "水" reads in 吨, one
        // containing "电" in 度, and any other in 立方. "水" is tested first.
        if(s.getChargeItemId().contains("水")){
            holder.setText(R.id.tv_last, s.getMeterStartNum() + "吨");
            holder.setText(R.id.tv_this, s.getMeterEndNum() + "吨");
        } else if(s.getChargeItemId().contains("电")){
            holder.setText(R.id.tv_last, s.getMeterStartNum() + "度");
            holder.setText(R.id.tv_this, s.getMeterEndNum() + "度");
        } else{
            holder.setText(R.id.tv_last, s.getMeterStartNum() + "立方");
            holder.setText(R.id.tv_this, s.getMeterEndNum() + "立方");
        }
        holder.setText(R.id.tv_unit, "¥" + s.getChargeItemUnitPrice());
        // a rebound row starts with its breakdown closed
        holder.setVisible(R.id.feeContainer, false);
        holder.setOnClickListener(R.id.ll_Fee, view -> {
            // Rows that are not metered ignore taps. For metered rows, each tap reads the
            // breakdown's current visibility and flips it between VISIBLE and GONE.
            if(s.getChargeItemUnitPrice() > 0){
                int isShow = holder.getView(R.id.feeContainer).getVisibility();
                holder.getView(R.id.feeContainer).setVisibility(isShow == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }
}
