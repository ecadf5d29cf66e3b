/*
 * Sends two lock-password requests, both built from a LockRecordBody. Each returns only an untyped
 * ResponseBody to a Subscriber on the Android main thread, and the two calls share no state.
 */
package com.garreren.tenant.app.model.mine;

import com.garreren.tenant.app.api.UserApi;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.entity.body.LockRecordBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.utils.net.RetrofitManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LockPwdModel {

    /**
     * This method reaches the applyDuressPwd endpoint, so search for that name when tracing the
     * request.
     */
    public void applyPwd(LockRecordBody body, Subscriber<ResponseBody> subscriber){
        RetrofitManager.getInstance(App.getInstance(),"https://api.example/")
                .createApi(UserApi.class)
                .applyDuressPwd(body)
                .subscribeOn(Schedulers.io())
                .map(responseBody -> responseBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reuses LockRecordBody as the request body, the same type this package uses for record and
     * password queries.
     */
    public void updateLockPwd(LockRecordBody lockRecordBody,Subscriber<ResponseBody> subscriber){
        RetrofitManager.getInstance(App.getInstance(),"https://api.example/")
                .createApi(UserApi.class)
                .updateLockPwd(lockRecordBody)
                .subscribeOn(Schedulers.io())
                .map(responseBody -> responseBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
