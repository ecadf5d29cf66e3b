/*
 * Binds each unlock record to a list row through the CommonAdapter convert callback. It fills in
 * the user name, the unlock time, a label for the unlock mode and an icon for the user's identity
 * code. Every view is written on every bind, so a recycled row never shows values left over from
 * an earlier record.
 */
package com.garreren.tenant.app.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.entity.data.LockRecordItem;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 解锁记录适配器
 *
 */
public class UnlockRecordAdapter extends CommonAdapter<LockRecordItem> {
    public UnlockRecordAdapter(Context context, int layoutId, List<LockRecordItem> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, LockRecordItem data, int position) {
        // The name shows only when both the identity name and the user name are non-empty; if
        // either is empty or null, the row reads 未知.
        if (!TextUtils.isEmpty(data.getUserIdentityName())) {
            if (!TextUtils.isEmpty(data.getUserName())) {
                holder.setText(R.id.tv_name, data.getUserName());
            } else {
                holder.setText(R.id.tv_name, "未知");
            }
        } else {
            holder.setText(R.id.tv_name, "未知");
        }
        holder.setText(R.id.tv_time, data.getLockTime());
        // fp 指纹  pwd 密码  card 卡  remote 远程开门
        switch (data.getMode()) {
            // The mode must not be null, because a switch on a null String throws
            // NullPointerException; matching is exact and case-sensitive.
            case "fp": {
                holder.setText(R.id.tv_pwdType, "指纹");
                break;
            }
            case "pwd": {
                holder.setText(R.id.tv_pwdType, "密码");
                break;
            }
            case "card": {
                // A card type of 1 reads IC卡; any other value, such as 0 or 2, reads 身份证.
                if (data.getCardType() == 1) {
                    holder.setText(R.id.tv_pwdType, "IC卡");
                } else {
                    holder.setText(R.id.tv_pwdType, "身份证");
                }
                break;
            }
            case "remote": {
                holder.setText(R.id.tv_pwdType, "远程开锁");
                break;
            }
            // Any mode other than the four codes above lands here.
            default: {
                holder.setText(R.id.tv_pwdType, "机械钥匙");
                break;
            }
        }
        // A non-empty code sets the identity icon, and codes other than tenant and employee get the
        // unknown icon. An empty code clears the icon.
        if (!TextUtils.isEmpty(data.getUserIdentityCode())) {
            if (data.getUserIdentityCode().equals("tenant")) {
                //tenant = 租客
                holder.setImageResource(R.id.iv_type,R.mipmap.ic_tenant);
            } else if (data.getUserIdentityCode().equals("employee")) {
                //employee = 员工
                holder.setImageResource(R.id.iv_type,R.mipmap.ic_employee);
            } else {
                holder.setImageResource(R.id.iv_type,R.mipmap.ic_unknown);
            }
        } else {
            // Resource id 0 removes the image, so a recycled row does not keep the icon of the
            // record bound to it before.
            holder.setImageResource(R.id.iv_type, 0);
        }
    }
}
