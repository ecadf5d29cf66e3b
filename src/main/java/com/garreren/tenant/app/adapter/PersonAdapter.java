/*
 * Binds each house tenant to a row showing the tenant's name and mobile number, with a bottom
 * divider on every row except the last.
 */
package com.garreren.tenant.app.adapter;

import android.content.Context;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.entity.data.HouseTenant;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PersonAdapter extends CommonAdapter<HouseTenant> {

    public PersonAdapter(Context context, int layoutId, List<HouseTenant> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, HouseTenant houseTenant, int position) {
        // The last index in mDatas hides the divider, so a single-tenant list shows none.
        holder.setVisible(R.id.divideBottom, position != mDatas.size() - 1);
        holder.setText(R.id.tv_name, houseTenant.getTenantName());
        holder.setText(R.id.tv_mobile, houseTenant.getTenantMobile());
    }

}
