/*
 * Submits two lock-password requests for a LockPwdView: applying for a duress password and
 * changing the door-lock password. Both are built from a LockRecordBody and sent through a
 * LockPwdModel. Both report to the same onSuccess and onFailed callbacks with an identical
 * fallback text, so the view gets no sign of which request finished.
 */
package com.garreren.tenant.app.present.mine;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.entity.body.LockRecordBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.model.mine.LockPwdModel;
import com.garreren.tenant.app.ui.impl.LockPwdView;
import com.garreren.tenant.app.utils.net.factory.ResultException;

import rx.Subscriber;

public class LockPwdPresent extends BaseMvpPresenter<LockPwdView> {

    /**
     * Shared by both requests.
     */
    private LockPwdModel model = new LockPwdModel();


    /**
     * 申请胁迫密码
     * @param body
     */
    public void applyDuressPwd(LockRecordBody body) {
        model.applyPwd(body, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String msg;
                // A ResultException arrives with its own text; everything else gets a fixed
                // message that the application failed because of a server error.
                if (e instanceof ResultException) {
                    msg = e.getMessage();
                } else {
                    msg = "申请失败，服务器异常";
                }

                if (getMvpView() != null) {
                    getMvpView().onFailed(msg);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    getMvpView().onSuccess(responseBody);
                }
            }
        });
    }

    /**
     * 修改门锁密码
     * @param body
     */
    public void updateLockPwd(LockRecordBody body) {
        // Uses LockRecordBody as its request type, the same type LockRecordPresent uses for record
        // queries.
        model.updateLockPwd(body, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String msg;

                if (e instanceof ResultException) {
                    msg = e.getMessage();
                } else {
                    // This fallback text matches applyDuressPwd's, so a failure that is not a
                    // ResultException reads the same for both requests.
                    msg = "申请失败，服务器异常";
                }

                if (getMvpView() != null) {
                    getMvpView().onFailed(msg);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    getMvpView().onSuccess(responseBody);
                }
            }

        });

    }


}
