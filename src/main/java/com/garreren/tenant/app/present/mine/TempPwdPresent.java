/*
 * Submits a TempPwdBody through TempPwdModel.applyTempPwd and reports the outcome to TempPwdView
 * through applySuccess or applyFailed. Each call starts a new subscription, and the presenter
 * holds no state besides its model.
 */
package com.garreren.tenant.app.present.mine;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.entity.body.TempPwdBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.model.mine.TempPwdModel;
import com.garreren.tenant.app.ui.impl.TempPwdView;
import com.garreren.tenant.app.utils.net.factory.ResultException;

import rx.Subscriber;

public class TempPwdPresent extends BaseMvpPresenter<TempPwdView> {

    private TempPwdModel model=new TempPwdModel();

    public void applyTempPwd(TempPwdBody body){
        model.applyTempPwd(body, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A ResultException keeps its own message; every other error becomes a generic
                // application-failed text.
                String des=e instanceof ResultException ? e.getMessage():"申请失败";

                if (null!=getMvpView()) {
                    getMvpView().applyFailed(des);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // The ResponseBody is passed on without inspection, so interpreting its contents
                // is left to applySuccess.
                if (null!=getMvpView()) {
                    getMvpView().applySuccess(responseBody);
                }
            }
        });
    }
}
