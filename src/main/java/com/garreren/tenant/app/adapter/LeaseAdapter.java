/*
 * Binds Lease records to rows showing the house name, lease state, cover, lease period and monthly
 * rent. The move-out and renewal buttons open their screens without extras.
 */
package com.garreren.tenant.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garreren.tenant.app.R;
import com.garreren.tenant.app.entity.data.Lease;
import com.garreren.tenant.app.ui.activity.mine.ReletActivity;
import com.garreren.tenant.app.ui.activity.mine.RetireActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class LeaseAdapter extends CommonAdapter<Lease> {
    /**
     * When true, the list shows past leases and the state label is hidden.
     */
    private boolean isHistory;

    public LeaseAdapter(Context context, int layoutId, List<Lease> datas, boolean isHistory) {
        super(context, layoutId, datas);
        this.isHistory = isHistory;
    }

    @Override
    protected void convert(ViewHolder holder, Lease data, int position) {
        // apply to move out
        holder.setOnClickListener(R.id.tv_applyRetire, v ->
                mContext.startActivity(new Intent(mContext, RetireActivity.class)));
        // apply to renew
        holder.setOnClickListener(R.id.tv_applyRelet, v ->
                mContext.startActivity(new Intent(mContext, ReletActivity.class)));
        // house name
        if (TextUtils.isEmpty(data.getDistrictName())) {
            // Without a district, the name is the building plus the house number plus the room
            // suffix; with one, the district goes first.
            holder.setText(R.id.tv_name,data.getBuildingName()+data.getHouseNo()+"室");
        } else {
            holder.setText(R.id.tv_name,data.getDistrictName()+data.getBuildingName()+data.getHouseNo()+"室");
        }
        // lease state
        holder.setText(R.id.tv_state, data.getStatus().equals("fill") ? "履行中" : "已过期");
        // The state text is set even when it is hidden. A status of "fill" reads as in force and
        // anything else as expired, so getStatus must not be null.
        holder.setVisible(R.id.tv_state, !isHistory);
        // cover image
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_nopic);
        // The placeholder also covers a missing or failed cover URL.
        Glide.with(mContext)
                .load(data.getCoverImageFileUrl())
                .apply(options)
                .into((ImageView) holder.getView(R.id.iv_img));
        // lease period
        holder.setText(R.id.tv_cycle, data.getPactBeginDate() + "至" + data.getPactEndDate());
        // rent
        holder.setText(R.id.tv_price, data.getRental() + "元/月");
    }
}
