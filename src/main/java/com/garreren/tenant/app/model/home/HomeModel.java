/*
 * Loads a paged list of House entries through HomeApi.loadHome and passes it to the caller's
 * Subscriber on the Android main thread.
 */
package com.garreren.tenant.app.model.home;

import com.garreren.tenant.app.api.HomeApi;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.entity.body.CommonBody;
import com.garreren.tenant.app.entity.data.House;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.utils.net.RetrofitManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeModel {


    /**
     * The request runs on an io thread. The identity map leaves the ResponseBody as it is, and
     * observeOn hands items and errors to the subscriber on the main thread.
     */
    public void load(CommonBody body, Subscriber<ResponseBody<PageResponseBody<House>>> subscriber) {
        RetrofitManager.getInstance(App.getInstance(), "https://api.rental-host.example/")
                .createApi(HomeApi.class)
                .loadHome(body)
                .subscribeOn(Schedulers.io())
                .map(body1 -> body1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}
