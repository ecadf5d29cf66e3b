/*
 * Sends wish requests to the backend through Retrofit and RxJava: load fetches one page of wished
 * houses through WishApi, and addWish posts a new wish through HomeApi. Each method builds its API
 * from RetrofitManager with the application instance and the same base address. It runs the call
 * on the IO scheduler and hands results and errors to the caller's Subscriber on the Android main
 * thread. The class holds no state, so calls can be made in any order.
 */
package com.garreren.tenant.app.model.wish;

import com.garreren.tenant.app.api.HomeApi;
import com.garreren.tenant.app.api.WishApi;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.entity.body.PageBody;
import com.garreren.tenant.app.entity.body.WishBody;
import com.garreren.tenant.app.entity.data.WishHouseData;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.utils.net.RetrofitManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WishModel {
    //加载愿望
    public void load(PageBody body, Subscriber<ResponseBody<PageResponseBody<WishHouseData>>> subscriber){
        RetrofitManager
                .getInstance(App.getInstance(), "https://api.example/")
                .createApi(WishApi.class)
                .loadWish(body)
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody<PageResponseBody<WishHouseData>>, ResponseBody<PageResponseBody<WishHouseData>>>() {
                    @Override
                    public ResponseBody<PageResponseBody<WishHouseData>> call(ResponseBody<PageResponseBody<WishHouseData>> res) {
                        return res;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //添加愿望
    public void addWish(WishBody body, Subscriber<ResponseBody> subscriber){
        RetrofitManager
                .getInstance(App.getInstance(), "https://api.example/")
                .createApi(HomeApi.class)
                .addWish(body)
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody, ResponseBody>() {
                    @Override
                    public ResponseBody call(ResponseBody res) {
                        return res;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
