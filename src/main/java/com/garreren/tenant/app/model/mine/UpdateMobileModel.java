/*
 * Sends two requests that both take a UserBody: getCheckNum yields a Verify payload, and
 * updateMobile submits the change. The class does not enforce an order between them or carry the
 * Verify result from one call to the next, so the caller fills each body itself. Both requests run
 * on RxJava's IO scheduler and report to the given Subscriber on the Android main thread.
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
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UpdateMobileModel {
    public void getCheckNum(UserBody body, Subscriber<ResponseBody<Verify>> subscriber){
        RetrofitManager.getInstance(App.getInstance(),"https://api.example/")
                .createApi(UserApi.class)
                .getCheckNum(body)
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody<Verify>, ResponseBody<Verify>>() {
                    @Override
                    public ResponseBody<Verify> call(ResponseBody<Verify> body) {
                        return body;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Only the ResponseBody envelope comes back, so success is read from it in onNext and failure
     * arrives through onError.
     */
    public void updateMobile(UserBody body, Subscriber<ResponseBody> subscriber){
        RetrofitManager.getInstance(App.getInstance(),"https://api.example/")
                .createApi(UserApi.class)
                .updateMobile(body)
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody, ResponseBody>() {
                    @Override
                    public ResponseBody call(ResponseBody body) {
                        return body;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
