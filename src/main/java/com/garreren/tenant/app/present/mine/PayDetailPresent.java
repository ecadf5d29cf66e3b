/*
 * Backs a payment detail screen through PayDetailModel, keyed by an order number. load fetches the
 * PayDetail, while alipay and wechatPay fetch the data a payment channel needs (AliPayInfo or
 * WechatPay). Each success goes to its own view method, but all three errors share onFailed, and
 * alipay and wechatPay even share the same fallback text. The presenter keeps no state between
 * calls: orderNo is passed to each call, and nothing here ties a payment request to an earlier
 * load.
 */
package com.garreren.tenant.app.present.mine;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.entity.data.AliPayInfo;
import com.garreren.tenant.app.entity.data.PayDetail;
import com.garreren.tenant.app.entity.data.WechatPay;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.model.mine.PayDetailModel;
import com.garreren.tenant.app.ui.impl.PayDetailView;
import com.garreren.tenant.app.utils.net.factory.ResultException;

import rx.Subscriber;

public class PayDetailPresent extends BaseMvpPresenter<PayDetailView> {
    private PayDetailModel model = new PayDetailModel();

    public void load(String orderNo) {

        // orderNo is passed to the model as given; this presenter does no check on null or empty
        // values.
        model.load(orderNo, new Subscriber<ResponseBody<PayDetail>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String msg = e instanceof ResultException ? e.getMessage() : "获取失败";
                if (getMvpView() != null)
                    getMvpView().onFailed(msg);
            }

            @Override
            public void onNext(ResponseBody<PayDetail> responseBody) {
                if (getMvpView() != null)
                    getMvpView().onSuccess(responseBody);
            }
        });

    }

    public void alipay(String orderNo) {
        // Only fetches the Alipay payment info and hands the ResponseBody to aliPaySuccess; this
        // presenter does nothing further with it.
        model.alipay(orderNo, new Subscriber<ResponseBody<AliPayInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String msg = e instanceof ResultException ? e.getMessage() : "获取支付信息失败";
                if (getMvpView() != null)
                    getMvpView().onFailed(msg);
            }

            @Override
            public void onNext(ResponseBody<AliPayInfo> responseBody) {
                if (getMvpView() != null)
                    getMvpView().aliPaySuccess(responseBody);

            }
        });

    }

    public void wechatPay(String orderNo) {
        model.wechatPay(orderNo, new Subscriber<ResponseBody<WechatPay>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Same fallback text as alipay, so onFailed alone does not reveal which payment
                // channel failed unless a ResultException supplied its own message.
                String msg = e instanceof ResultException ? e.getMessage() : "获取支付信息失败";
                if (getMvpView() != null)
                    getMvpView().onFailed(msg);
            }

            @Override
            public void onNext(ResponseBody<WechatPay> responseBody) {
                if (getMvpView() != null)
                    getMvpView().wechatPaySuccess(responseBody);
            }
        });
    }
}
