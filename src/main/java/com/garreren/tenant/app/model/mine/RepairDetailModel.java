/*
 * Wraps two user API calls on a single repair, both keyed by the same integer repair id: one
 * fetches the detail and the other cancels it. Each call builds a new request chain, runs it on
 * RxJava's IO scheduler and delivers onNext, onError or onCompleted to the caller's Subscriber on
 * the Android main thread. Neither method keeps state or returns a value.
 */
package com.garreren.tenant.app.model.mine;

import com.garreren.tenant.app.api.UserApi;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.entity.data.RepairDetail;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.utils.net.RetrofitManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RepairDetailModel {
    /**
     * Nothing is returned, and the Subscription from subscribe is dropped here. A caller that
     * leaves the screen stops delivery by unsubscribing the Subscriber it passed in, since an
     * RxJava Subscriber is itself a Subscription.
     */
    public void load(int repairId, Subscriber<ResponseBody<RepairDetail>> subscriber){
        RetrofitManager.getInstance(App.getInstance(), "https://api.example/")
                .createApi(UserApi.class)
                .loadRepairDetail(repairId)
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody<RepairDetail>, ResponseBody<RepairDetail>>() {
                    @Override
                    public ResponseBody<RepairDetail> call(ResponseBody<RepairDetail> body) {
                        return body;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void cancle(int repairId,Subscriber<ResponseBody> subscriber){
        RetrofitManager.getInstance(App.getInstance(),"https://api.example/")
                .createApi(UserApi.class)
                .cancleRepair(repairId)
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
