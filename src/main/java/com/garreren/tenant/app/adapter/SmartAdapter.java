/*
 * Binds each device config to a tile showing its name and logo resource, with a background that
 * reflects its checked flag.
 */
package com.garreren.tenant.app.adapter;

import android.content.Context;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.entity.data.DeviceConfig;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SmartAdapter extends CommonAdapter<DeviceConfig> {

    public SmartAdapter(Context context, int layoutId, List<DeviceConfig> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, DeviceConfig deviceConfig, int position) {
        holder.setText(R.id.tv_name,deviceConfig.getDeviceName());
        // A checked device gets a white background, and an unchecked one gets the smart check
        // color, which is the reverse of a highlight for the checked item.
        holder.setBackgroundRes(R.id.container,deviceConfig.isChecked()?R.color.white:R.color.color_check_smart);
        holder.setImageResource(R.id.iv_smart,deviceConfig.getLogoId());
    }
}
