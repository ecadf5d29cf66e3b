/*
 * Supplies the data a repair form needs and then sends the finished request: the leases, the list
 * of repair types, and a submit call for a RepairBody. All three methods follow the same path.
 * Each asks RetrofitManager for a UserApi proxy bound to the given base URL, subscribes on
 * RxJava's IO scheduler, passes the response through unchanged and switches to the Android main
 * thread before the Subscriber sees it. The two loads take no arguments and do not depend on each
 * other, so they can be started in any order or together.
 */
package com.garreren.tenant.app.model.mine;

import com.garreren.tenant.app.api.UserApi;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.entity.body.RepairBody;
import com.garreren.tenant.app.entity.data.Lease;
import com.garreren.tenant.app.entity.data.RepairType;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.utils.net.RetrofitManager;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RepairModel {
    public void loadLease(Subscriber<ResponseBody<List<Lease>>> subscriber){
        RetrofitManager.getInstance(App.getInstance(),"https://api.example/")
                .createApi(UserApi.class)
                .loadLeases()
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody<List<Lease>>, ResponseBody<List<Lease>>>() {
                    @Override
                    public ResponseBody<List<Lease>> call(ResponseBody<List<Lease>> body) {
                        return body;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void loadTypes(Subscriber<ResponseBody<List<RepairType>>> subscriber){
        RetrofitManager.getInstance(App.getInstance(),"https://api.example/")
                .createApi(UserApi.class)
                .loadRepairType()
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody<List<RepairType>>, ResponseBody<List<RepairType>>>() {
                    @Override
                    public ResponseBody<List<RepairType>> call(ResponseBody<List<RepairType>> body) {
                        return body;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The chain catches no errors, so a failed request reaches the subscriber's onError on the
     * main thread.
     */
    public void submit(RepairBody body, Subscriber<ResponseBody> subscriber){
        RetrofitManager.getInstance(App.getInstance(),"https://api.example/")
                .createApi(UserApi.class)
                .submitRepair(body)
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
