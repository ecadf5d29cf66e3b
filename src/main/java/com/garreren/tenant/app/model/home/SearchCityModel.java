/*
 * Loads the list of City entries from HomeApi.loadCity, which takes no argument, and hands it to
 * the caller's Subscriber.
 */
package com.garreren.tenant.app.model.home;

import com.garreren.tenant.app.api.HomeApi;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.entity.data.City;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.utils.net.RetrofitManager;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchCityModel {


    /**
     * The call runs on an io thread, and results or errors arrive on the Android main thread.
     */
    public void loadCity(Subscriber<ResponseBody<List<City>>> subscriber) {
        RetrofitManager.getInstance(App.getInstance(),"https://api.rental-host.example/")
                .createApi(HomeApi.class)
                .loadCity()
                .subscribeOn(Schedulers.io())
                .map(body -> body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
