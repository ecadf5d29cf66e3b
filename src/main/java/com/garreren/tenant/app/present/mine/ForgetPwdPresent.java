/*
 * Drives password recovery for a ForgetPwdView. getCheck asks a ForgetPwdModel for a verification
 * code, and updatePwd submits the new password; both take a UserBody. Successes go to
 * getCheckSuccess and onSuccess respectively, while failures of either step share onFailed. The
 * presenter keeps no state besides the model, so the order of the two steps is up to the caller.
 */
package com.garreren.tenant.app.present.mine;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.entity.body.UserBody;
import com.garreren.tenant.app.entity.data.Verify;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.model.mine.ForgetPwdModel;
import com.garreren.tenant.app.ui.impl.ForgetPwdView;
import com.garreren.tenant.app.utils.net.factory.ResultException;

import rx.Subscriber;

public class ForgetPwdPresent extends BaseMvpPresenter<ForgetPwdView> {


    /**
     * Created with the presenter and used by both steps.
     */
    private ForgetPwdModel model = new ForgetPwdModel();


    /**
     * 获取验证码
     *
     * @param userBody
     */
    public void getCheck(UserBody userBody) {

        model.getCheckNum(userBody, new Subscriber<ResponseBody<Verify>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The same mapping as the other handlers, written as a conditional: the
                // ResultException text, or else a fixed code-request failure message.
                String msg = e instanceof ResultException ? e.getMessage() : "获取验证码失败";
                if (getMvpView() != null) {
                    getMvpView().onFailed(msg);
                }
            }

            @Override
            public void onNext(ResponseBody<Verify> response) {
                if (getMvpView() != null) {
                    getMvpView().getCheckSuccess(response);
                }
            }
        });

    }



    /**
     * 修改密码
     *
     * @param userBody
     */
    public void updatePwd(UserBody userBody) {
        model.updatePwd(userBody, new Subscriber<ResponseBody>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String msg;

                // Errors that are not a ResultException are reported with a fixed password-change
                // failure message.
                if (e instanceof ResultException) {
                    msg = e.getMessage();
                } else {
                    msg = "修改密码失败";
                }

                if (getMvpView() != null) {
                    getMvpView().onFailed(msg);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // onSuccess receives the bare ResponseBody, since the update reply has no typed
                // payload.
                if (getMvpView() != null) {
                    getMvpView().onSuccess(responseBody);
                }
            }
        });

    }

}
