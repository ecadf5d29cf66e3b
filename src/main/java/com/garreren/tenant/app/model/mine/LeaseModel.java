/*
 * Lists leases through two endpoints, loadLeases and loadHistoryLease, as a List of Lease wrapped
 * in a ResponseBody. Each call is independent and runs its request on the IO scheduler, and its
 * results and errors reach the Subscriber on the Android main thread.
 */
package com.garreren.tenant.app.model.mine;

import com.garreren.tenant.app.api.UserApi;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.entity.data.Lease;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.utils.net.RetrofitManager;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LeaseModel {
    /**
     * No argument is passed, and the result is a plain List rather than a PageResponseBody, so the
     * whole list arrives in one response.
     */
    public void load(Subscriber<ResponseBody<List<Lease>>> s){
        RetrofitManager.getInstance(App.getInstance(),"https://api.example/")
                .createApi(UserApi.class)
                .loadLeases()
                .subscribeOn(Schedulers.io())
                .map(responseBody -> responseBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * Has the same shape as load but goes through loadHistoryLease, so one subscriber type can
     * handle both lists.
     */
    public void loadHistory(Subscriber<ResponseBody<List<Lease>>> s){
        RetrofitManager.getInstance(App.getInstance(),"https://api.example/")
                .createApi(UserApi.class)
                .loadHistoryLease()
                .subscribeOn(Schedulers.io())
                .map(responseBody -> responseBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }
}
