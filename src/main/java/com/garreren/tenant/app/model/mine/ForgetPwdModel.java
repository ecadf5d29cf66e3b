/*
 * Supports a password reset in two calls that both take a UserBody: getCheckNum asks for a
 * verification code and returns a Verify, and updatePwd submits the new password. The code does
 * not enforce their order. The caller sequences the calls and fills the body fields each step
 * needs.
 */
package com.garreren.tenant.app.model.mine;

import com.garreren.tenant.app.api.UserApi;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.entity.body.UserBody;
import com.garreren.tenant.app.entity.data.Verify;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.utils.net.RetrofitManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetPwdModel {

    /**
     * Calls the same getCheckNum endpoint as LoginModel and RegisterModel.
     */
    public void getCheckNum(UserBody user, Subscriber<ResponseBody<Verify>> subscriber){
        RetrofitManager.getInstance(App.getInstance(),"https://api.example/")
                .createApi(UserApi.class)
                .getCheckNum(user)
                .subscribeOn(Schedulers.io())
                .map(responseBody -> responseBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    /**
     * Only the raw ResponseBody comes back, so the subscriber must judge success from that
     * response.
     */
    public void updatePwd(UserBody user,Subscriber<ResponseBody> subscriber){
        RetrofitManager.getInstance(App.getInstance(),"https://api.example/")
                .createApi(UserApi.class)
                .updatePwd(user)
                .subscribeOn(Schedulers.io())
                .map(responseBody -> responseBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
