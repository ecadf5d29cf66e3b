/*
 * Loads a list of Tenant records from the user API's loadSmarts endpoint. The request runs on
 * RxJava's IO scheduler, and the list, wrapped in ResponseBody, goes to the caller's Subscriber on
 * the Android main thread.
 */
package com.garreren.tenant.app.model.mine;

import com.garreren.tenant.app.api.UserApi;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.entity.data.Tenant;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.utils.net.RetrofitManager;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SmartHomeModel {
    public void load(Subscriber<ResponseBody<List<Tenant>>> subscriber){
        RetrofitManager.getInstance(App.getInstance(),"https://api.example/")
                .createApi(UserApi.class)
                .loadSmarts()
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody<List<Tenant>>, ResponseBody<List<Tenant>>>() {
                    @Override
                    public ResponseBody<List<Tenant>> call(ResponseBody<List<Tenant>> body) {
                        // Returns the received body itself; this step does not filter or copy the
                        // list.
                        return body;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
