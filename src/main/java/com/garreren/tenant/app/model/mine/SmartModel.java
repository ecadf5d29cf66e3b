/*
 * Fetches data for a smart device view: a device detail and lock information, both requested with
 * a SmartBody, plus contact information that needs no input. Each method starts its own separate
 * request, runs it on RxJava's IO scheduler and delivers a typed or untyped ResponseBody to the
 * caller's Subscriber on the Android main thread. Nothing is stored between calls, so the results
 * of the three requests can arrive in any order.
 */
package com.garreren.tenant.app.model.mine;

import com.garreren.tenant.app.api.UserApi;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.entity.body.SmartBody;
import com.garreren.tenant.app.entity.data.SmartDetail;
import com.garreren.tenant.app.entity.data.SmartLock;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.utils.net.RetrofitManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SmartModel {
    public void load(SmartBody body, Subscriber<ResponseBody<SmartDetail>> subscriber){
        RetrofitManager.getInstance(App.getInstance(),"https://api.example/")
                .createApi(UserApi.class)
                .loadSmartDetail(body)
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody<SmartDetail>, ResponseBody<SmartDetail>>() {
                    @Override
                    public ResponseBody<SmartDetail> call(ResponseBody<SmartDetail> body) {
                        return body;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Takes the same SmartBody type that load uses. The two calls differ only in the endpoint and
     * in the SmartLock payload type.
     */
    public void loadLockInfo(SmartBody body,Subscriber<ResponseBody<SmartLock>> subscriber){
        RetrofitManager.getInstance(App.getInstance(),"https://api.example/")
                .createApi(UserApi.class)
                .loadLockInfo(body)
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody<SmartLock>, ResponseBody<SmartLock>>() {
                    @Override
                    public ResponseBody<SmartLock> call(ResponseBody<SmartLock> body) {
                        return body;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Unlike the other two methods, this one yields a raw ResponseBody, so any payload stays
     * untyped for the subscriber.
     */
    public void loadContactInfo(Subscriber<ResponseBody> subscriber){
        RetrofitManager.getInstance(App.getInstance(),"https://api.example/")
                .createApi(UserApi.class)
                .loadContactInfo()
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
