package com.garreren.tenant.app.present.mine;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.model.mine.CCBPayModel;
import com.garreren.tenant.app.ui.impl.CCBPayView;
import com.garreren.tenant.app.utils.net.factory.ResultException;

import rx.Subscriber;

/**
 * Same view and callbacks as AllInPayPresent; only the model behind the requests differs.
 */
public class CCBPayPresent extends BaseMvpPresenter<CCBPayView> {

    private CCBPayModel model = new CCBPayModel();

    /**
     * 加载二维码
     *
     * @param type
     * @param orderId
     */
    public void loadCode(final int type, String orderId) {

        // type is final so the Subscriber can capture it. The model never sees it; it is only
        // handed back to the view with the reply.
        model.loadCode(orderId, new Subscriber<ResponseBody<String>>() {

            @Override
            public void onError(Throwable e) {
                String msg;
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
            public void onCompleted() {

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

        model.loadState(orderId, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            // A failed status query ends here without any view callback. Only successful replies
            // are forwarded.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    getMvpView().onSuccess(type, responseBody);
                }
            }

        });

    }


}
