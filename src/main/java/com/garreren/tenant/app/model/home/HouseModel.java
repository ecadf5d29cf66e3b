/*
 * Requests Metro, Station, Business and District lists and a paged House list from HomeApi, and
 * forwards each ResponseBody to the caller's Subscriber. Each method gets RetrofitManager with the
 * application context and a fixed base address, creates the HomeApi proxy and calls one endpoint
 * with its argument. The work is subscribed on the io scheduler and delivered on the Android main
 * thread. Since no state is kept, the methods can run in any order.
 */
package com.garreren.tenant.app.model.home;

import com.garreren.tenant.app.api.HomeApi;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.entity.body.CommonBody;
import com.garreren.tenant.app.entity.data.Business;
import com.garreren.tenant.app.entity.data.District;
import com.garreren.tenant.app.entity.data.House;
import com.garreren.tenant.app.entity.data.Metro;
import com.garreren.tenant.app.entity.data.Station;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.utils.net.RetrofitManager;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HouseModel {

    /**
     * A failure during the request ends in subscriber.onError on the main thread rather than being
     * thrown back to the caller of loadMetro.
     */
    public void loadMetro(CommonBody body, Subscriber<ResponseBody<List<Metro>>> subscriber) {
        RetrofitManager.getInstance(App.getInstance(),"https://api.rental-host.example/")
                .createApi(HomeApi.class)
                .loadMetro(body)
                .subscribeOn(Schedulers.io())
                .map(body1 -> body1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    public void loadStation(Long body, Subscriber<ResponseBody<List<Station>>> subscriber) {
        RetrofitManager.getInstance(App.getInstance(),"https://api.rental-host.example/")
                .createApi(HomeApi.class)
                .loadStation(body)
                .subscribeOn(Schedulers.io())
                .map(body1 -> body1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The String argument goes to HomeApi.loadBusiness as received, and the reply holds a list of
     * Business entries.
     */
    public void loadBusiness(String body, Subscriber<ResponseBody<List<Business>>> subscriber) {
        RetrofitManager.getInstance(App.getInstance(),"https://api.rental-host.example/")
                .createApi(HomeApi.class)
                .loadBusiness(body)
                .subscribeOn(Schedulers.io())
                .map(body1 -> body1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void loadDistrict(CommonBody body, Subscriber<ResponseBody<List<District>>> subscriber) {
        RetrofitManager.getInstance(App.getInstance(),"https://api.rental-host.example/")
                .createApi(HomeApi.class)
                .loadDistrict(body)
                .subscribeOn(Schedulers.io())
                .map(body1 -> body1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Uses the same HomeApi.loadHouse endpoint as StoreDetailModel.loadHouse and returns a
     * PageResponseBody of House. The identity map leaves the page as received.
     */
    public void loadHouse(CommonBody body, Subscriber<ResponseBody<PageResponseBody<House>>> subscriber) {
        RetrofitManager.getInstance(App.getInstance(),"https://api.rental-host.example/")
                .createApi(HomeApi.class)
                .loadHouse(body)
                .subscribeOn(Schedulers.io())
                .map(body1 -> body1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
