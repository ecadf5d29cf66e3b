/*
 * Builds each payment option row from its payFrom code, picking an icon, a title, a fee line and
 * whether the notice and recommend labels show. The check icon follows the option's select flag,
 * and a divider separates rows except after the last.
 */
package com.garreren.tenant.app.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.entity.data.PayType;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PayTypeAdapter extends CommonAdapter<PayType> {

    public PayTypeAdapter(Context context, int layoutId, List<PayType> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, PayType payType, int position) {
        // A missing or empty payFrom skips the code match and uses the Alipay look. A non-empty
        // code that matches none of the three known codes gets the QR-code look with a different
        // icon.
        if (!TextUtils.isEmpty(payType.getPayFrom())){
            if (TextUtils.equals(payType.getPayFrom(),"ccb_pay")){
                // The rate is multiplied by 1000 to show it per mille, so a rate of 0.006 shows as
                // about 6‰, followed by the fee amount.
                handlerState(holder,R.mipmap.ic_ccb_pay,"二维码支付","收取"+payType.getTenantTradeFeeRate()*1000+"‰ 手续费： ¥"+payType.getTenantTradeFee(),true,true);
            }else if (TextUtils.equals(payType.getPayFrom(),"wx_pay")) {
                handlerState(holder, R.mipmap.ic_wechat_pay, "微信支付", "收取"+payType.getTenantTradeFeeRate()*1000+"‰ 手续费： ¥"+payType.getTenantTradeFee(), false, false);
            }else if (TextUtils.equals(payType.getPayFrom(),"ali_pay")) {
                handlerState(holder, R.mipmap.ic_alipay, "支付宝支付", "收取"+payType.getTenantTradeFeeRate()*1000+"‰ 手续费： ¥"+payType.getTenantTradeFee(), false, false);
            }else {
                handlerState(holder, R.mipmap.ic_allinpay, "二维码支付", "收取"+payType.getTenantTradeFeeRate()*1000+"‰ 手续费： ¥"+payType.getTenantTradeFee(), true, true);
            }
        }else{
            handlerState(holder, R.mipmap.ic_alipay, "支付宝支付", "收取"+payType.getTenantTradeFeeRate()*1000+"‰ 手续费： ¥"+payType.getTenantTradeFee(), false, false);
        }
        // Each row draws its own check icon from isSelect(); changing the selection means updating
        // the flags and rebinding.
        holder.setImageResource(R.id.iv_check,payType.isSelect()?R.mipmap.ic_pay_yes:R.mipmap.ic_pay_un);
        holder.setVisible(R.id.divide,position!=mDatas.size()-1);
    }


    /**
     * Writes one row's icon, title and fee text, and toggles the notice and recommend labels. The
     * two QR-code branches pass true for both labels, and the WeChat and Alipay branches pass
     * false for both.
     */
    private void handlerState(ViewHolder holder,int imgId,String payType,String feeMoney,boolean isNotice,boolean isComnend){
        holder.setImageResource(R.id.iv_payType,imgId);
        holder.setText(R.id.tv_payType,payType);
        holder.setText(R.id.tv_serverMoney,feeMoney);
        holder.setVisible(R.id.tv_notice,isNotice);
        holder.setVisible(R.id.tv_recommend,isComnend);
    }
}
