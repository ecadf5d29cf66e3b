/*
 * Fetches one HouseDetail by an int argument and posts WishBody and ReserveBody requests through
 * HomeApi, reporting each reply to a caller's Subscriber. All three methods share the same chain:
 * the request on the io scheduler, an identity map, then delivery on the Android main thread. The
 * class keeps no state.
 */
package com.garreren.tenant.app.model.home;

import com.garreren.tenant.app.api.HomeApi;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.entity.body.ReserveBody;
import com.garreren.tenant.app.entity.body.WishBody;
import com.garreren.tenant.app.entity.data.HouseDetail;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.utils.net.RetrofitManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HouseDetailModel {

    public void load(int body, Subscriber<ResponseBody<HouseDetail>> subscriber) {
        RetrofitManager.getInstance(App.getInstance(), "https://api.rental-host.example/")
                .createApi(HomeApi.class)
                .loadHouseInfo(body)
                .subscribeOn(Schedulers.io())
                .map(body1 -> body1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The Subscriber uses the raw ResponseBody type, so any payload in the reply reaches it
     * untyped.
     */
    public void addWish(WishBody body, Subscriber<ResponseBody> subscriber) {
        RetrofitManager.getInstance(App.getInstance(), "https://api.rental-host.example/")
                .createApi(HomeApi.class)
                .addWish(body)
                .subscribeOn(Schedulers.io())
                .map(body1 -> body1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends the ReserveBody to HomeApi.createVisitingHouse. As with addWish, the reply is a raw
     * ResponseBody delivered on the main thread.
     */
    public void createVisitingHouse(ReserveBody reserveBody, Subscriber<ResponseBody> subscriber) {
        RetrofitManager.getInstance(App.getInstance(), "https://api.rental-host.example/")
                .createApi(HomeApi.class)
                .createVisitingHouse(reserveBody)
                .subscribeOn(Schedulers.io())
                .map(body -> body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
