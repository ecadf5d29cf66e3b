/*
 * Sends a CommonBody through UpdateInfoModel.update and reports the outcome to UpdateInfoView
 * through updateSuccess or updateFailed.
 */
package com.garreren.tenant.app.present.mine;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.entity.body.CommonBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.model.mine.UpdateInfoModel;
import com.garreren.tenant.app.ui.impl.UpdateInfoView;

import rx.Subscriber;

public class UpdateInfoPresent extends BaseMvpPresenter<UpdateInfoView> {

    private UpdateInfoModel model=new UpdateInfoModel();

    public void update(CommonBody body){
        model.update(body, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Unlike most presenters here, this path has no ResultException check and no
                // fallback text. e.getMessage() is forwarded for every error, so the view may
                // receive null when the throwable carries no message.
                if (null!=getMvpView()) {
                    getMvpView().updateFailed(e.getMessage());
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (null!=getMvpView()) {
                    getMvpView().updateSuccess(responseBody);
                }
            }
        });
    }
}
