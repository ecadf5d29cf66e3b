/*
 * Handles sign-in for a LoginView through a LoginModel. getCheck requests a verification code.
 * loginByUsername and loginByMobile each send a UserBody and deliver ResponseBody<UserInfo> to
 * loginSuccess. Every failure, for the code or for either login, goes to onFailed with either the
 * ResultException text or a fixed fallback. The presenter keeps no state besides the model, so the
 * order of requesting a code and logging in is up to the caller.
 */
package com.garreren.tenant.app.present.mine;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.entity.body.UserBody;
import com.garreren.tenant.app.entity.data.UserInfo;
import com.garreren.tenant.app.entity.data.Verify;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.model.mine.LoginModel;
import com.garreren.tenant.app.ui.impl.LoginView;
import com.garreren.tenant.app.utils.net.factory.ResultException;

import rx.Subscriber;

public class LoginPresent extends BaseMvpPresenter<LoginView> {


    /**
     * Created with the presenter and used by all three requests.
     */
    private LoginModel model = new LoginModel();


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
                // A ResultException's text is used as it is; other errors map to a fixed
                // code-request failure message.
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
     * 登录方法
     *
     * @param userBody
     */
    public void loginByUsername(UserBody userBody) {
        // Both login methods report through loginSuccess and differ only in the model call, so the
        // view handles either login path the same way.
        model.loginByUsername(userBody, new Subscriber<ResponseBody<UserInfo>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String msg;

                // Errors that are not a ResultException get a fixed login-failure text.
                if (e instanceof ResultException) {
                    msg = e.getMessage();
                } else {
                    msg = "登录失败";
                }

                if (getMvpView() != null) {
                    getMvpView().onFailed(msg);
                }
            }

            @Override
            public void onNext(ResponseBody<UserInfo> response) {
                if (getMvpView() != null) {
                    getMvpView().loginSuccess(response);
                }
            }
        });
    }

    /**
     * 登录方法
     *
     * @param userBody
     */
    public void loginByMobile(UserBody userBody) {
        // Same flow as loginByUsername, calling the model's mobile login instead.
        model.loginByMobile(userBody, new Subscriber<ResponseBody<UserInfo>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String msg;

                if (e instanceof ResultException) {
                    msg = e.getMessage();
                } else {
                    msg = "登录失败";
                }

                // The message is dropped if getMvpView returns null at that moment.
                if (getMvpView() != null) {
                    getMvpView().onFailed(msg);
                }
            }

            @Override
            public void onNext(ResponseBody<UserInfo> response) {
                if (getMvpView() != null) {
                    getMvpView().loginSuccess(response);
                }
            }
        });
    }


}
