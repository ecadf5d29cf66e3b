/*
 * Requests a payment QR code and a payment status for an order through an AllInPayModel and
 * reports them to a CCBPayView, the same view type CCBPayPresent drives. Both calls hand the
 * caller's type value back to the view unchanged, alongside the reply. Errors from loadCode become
 * a message for onFailed.
 */
package com.garreren.tenant.app.present.mine;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.model.mine.AllInPayModel;
import com.garreren.tenant.app.ui.impl.CCBPayView;
import com.garreren.tenant.app.utils.net.factory.ResultException;

import rx.Subscriber;

public class AllInPayPresent extends BaseMvpPresenter<CCBPayView> {

    private AllInPayModel model = new AllInPayModel();


    /**
     * 加载二维码
     *
     * @param type
     * @param orderId
     */
    public void loadCode(final int type, String orderId) {

        // type is final so the anonymous subscriber can capture it; orderId only goes to the
        // model, so it needs no such modifier.
        model.loadCode(orderId, new Subscriber<ResponseBody<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String msg;
                // A ResultException keeps its own message; other errors get a fixed QR-code
                // failure text.
                if (e instanceof ResultException) {
                    msg = e.getMessage();
                } else {
                    msg = "获取二维码失败";
                }

                if (getMvpView() != null) {
                    getMvpView().onFailed(msg);
                }
            }

            @Override
            public void onNext(ResponseBody<String> responseBody) {
                if (getMvpView() != null) {
                    getMvpView().onSuccess(type, responseBody);
                }
            }
        });
    }

    /**
     * 加载支付状态
     *
     * @param type
     * @param orderId
     */
    public void loadState(final int type, String orderId) {

        // The status reply goes to onSuccess with type. The two methods of one interface cannot
        // share an erasure, so this is the same callback that loadCode's result reaches.
        model.loadState(orderId, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // Nothing is delivered when getMvpView returns null at the time the reply arrives.
                if (getMvpView() != null) {
                    getMvpView().onSuccess(type, responseBody);
                }
            }
        });
    }

}
