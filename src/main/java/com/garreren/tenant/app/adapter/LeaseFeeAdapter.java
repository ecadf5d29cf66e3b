/*
 * Binds ChargeItem fees to rows. Per-unit fees show a unit price, an initial reading and a
 * minimum, with an expandable detail section; other fees show only their total. The detail section
 * starts hidden on every bind, and a tap on the row toggles it only for per-unit items.
 */
package com.garreren.tenant.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.entity.data.ChargeItem;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class LeaseFeeAdapter extends CommonAdapter<ChargeItem> {
    public LeaseFeeAdapter(Context context, int layoutId, List<ChargeItem> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ChargeItem data, int position) {
        // The item id is shown as the fee name; the unit is also chosen by matching characters
        // within it.
        holder.setText(R.id.tv_feeName, data.getChargeItemId());
        // TextUtils.equals returns false for a null type, so such items fall to the fixed-amount
        // branch.
        if (TextUtils.equals("unit",data.getChargeItemType())) {
            // fee charged per unit
            if (data.getChargeItemId().contains("水")) {
                // water
                holder.setText(R.id.tv_fee, "¥"+data.getChargeItemUnitPrice()+"/吨");
                // An id containing the water character uses tons; for example, price 3.5 shows
                // "¥3.5/吨".
                holder.setText(R.id.tv_first,data.getInitReading()+" 吨");
                holder.setText(R.id.tv_guarantee,data.getMinLimit()+" 吨");
            }else if (data.getChargeItemId().contains("电")) {
                // electricity
                holder.setText(R.id.tv_fee, "¥"+data.getChargeItemUnitPrice()+"/度");
                // An id containing the electricity character uses kWh; price 0.6 shows "¥0.6/度".
                holder.setText(R.id.tv_first,data.getInitReading()+" 度");
                holder.setText(R.id.tv_guarantee,data.getMinLimit()+" 度");
            } else {
                // Any other per-unit item is measured in cubic metres.
                holder.setText(R.id.tv_fee, "¥"+data.getChargeItemUnitPrice()+"/立方");
                holder.setText(R.id.tv_first,data.getInitReading()+" 立方");
                holder.setText(R.id.tv_guarantee,data.getMinLimit()+" 立方");
            }
            holder.setVisible(R.id.iv_expand,true);
        } else {
            // fixed total amount
            holder.setText(R.id.tv_fee, "¥"+data.getChargeItemSum());
            holder.setVisible(R.id.iv_expand,false);
        }

        // toggle the detail section of per-unit fees; a rebound row starts closed
        holder.setVisible(R.id.feeContainer, false);
        holder.setOnClickListener(R.id.ll_Fee, v -> {
            if (TextUtils.equals("unit",data.getChargeItemType())){
                // Flips the section between shown and hidden by reading its current visibility.
                holder.setVisible(R.id.feeContainer, holder.getView(R.id.feeContainer).getVisibility() != View.VISIBLE);
            }
        });

        // mDatas is the constructor's list, so the last row has no bottom divider.
        holder.setVisible(R.id.divideBottom, position != mDatas.size() - 1);

    }
}
