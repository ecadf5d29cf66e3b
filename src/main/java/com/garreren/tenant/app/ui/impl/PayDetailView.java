package com.garreren.tenant.app.ui.impl;

import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.data.AliPayInfo;
import com.garreren.tenant.app.entity.data.PayDetail;
import com.garreren.tenant.app.entity.data.WechatPay;
import com.garreren.tenant.app.entity.result.ResponseBody;

/**
 * Payment detail callbacks: the detail, Alipay and WeChat Pay order data, and a shared failure
 * message.
 */
public interface PayDetailView extends BaseMvpView {
    void onSuccess(ResponseBody<PayDetail> result);
    void onFailed(String info);
    void aliPaySuccess(ResponseBody<AliPayInfo> result);
    void wechatPaySuccess(ResponseBody<WechatPay> result);
}
