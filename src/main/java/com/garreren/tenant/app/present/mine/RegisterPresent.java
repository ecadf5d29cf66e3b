/*
 * Handles account flows for a RegisterView through RegisterModel, each taking a UserBody: getCheck
 * requests a verification code, register creates an account and loginByUsername signs in. Each
 * success goes to a call-specific view method (getCheckSuccess, onSuccess, loginSuccess), and
 * every error goes to onFailed. ResultException messages are kept, and others are replaced by a
 * fixed text per call. Nothing in this class makes register wait for getCheck; the three calls are
 * independent and keep no shared state.
 */
package com.garreren.tenant.app.present.mine;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.entity.body.UserBody;
import com.garreren.tenant.app.entity.data.UserInfo;
import com.garreren.tenant.app.entity.data.Verify;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.model.mine.RegisterModel;
import com.garreren.tenant.app.ui.impl.RegisterView;
import com.garreren.tenant.app.utils.net.factory.ResultException;

import rx.Subscriber;

public class RegisterPresent extends BaseMvpPresenter<RegisterView> {
    private RegisterModel model = new RegisterModel();


    public void getCheck(UserBody body) {

        // The ResponseBody<Verify> is handed to the view whole; this presenter neither reads nor
        // stores the code.
        model.getCheckNum(body, new Subscriber<ResponseBody<Verify>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String msg = e instanceof ResultException ? e.getMessage() : "获取验证码失败";
                if (getMvpView() != null)
                    getMvpView().onFailed(msg);
            }

            @Override
            public void onNext(ResponseBody<Verify> verifyResponseBody) {
                if (getMvpView() != null)
                    getMvpView().getCheckSuccess(verifyResponseBody);
            }
        });

    }

    /**
     * 注册
     */
    public void register(UserBody body) {

        // Registration yields a raw ResponseBody with no declared payload type, and it is
        // forwarded to onSuccess unchanged.
        model.register(body, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                String msg = e instanceof ResultException ? e.getMessage() : "注册失败";
                if (getMvpView() != null)
                    getMvpView().onFailed(msg);

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null)
                    getMvpView().onSuccess(responseBody);
            }
        });

    }

    /**
     * 登录
     */
    public void loginByUsername(UserBody body) {
        // Login delivers ResponseBody<UserInfo> to loginSuccess; nothing in this presenter saves
        // the returned user info.
        model.loginByUsername(body, new Subscriber<ResponseBody<UserInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                String msg = e instanceof ResultException ? e.getMessage() : "登录失败";
                if (getMvpView() != null)
                    getMvpView().onFailed(msg);
            }

            @Override
            public void onNext(ResponseBody<UserInfo> userInfoResponseBody) {

                if (getMvpView() != null)
                    getMvpView().loginSuccess(userInfoResponseBody);
            }
        });

    }

}
