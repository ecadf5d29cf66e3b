/*
 * Handles reservations: load fetches one page of them, while delete and cancle each act on a
 * single reservation described by an ItemReserveBody. Every method builds the same RxJava chain:
 * it calls the UserApi endpoint on the IO scheduler, passes the response through an identity map
 * and delivers it to the given Subscriber on the Android main thread. The class has no fields, so
 * one instance can be shared and its methods called in any order.
 */
package com.garreren.tenant.app.model.mine;

import com.garreren.tenant.app.api.UserApi;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.entity.body.ItemReserveBody;
import com.garreren.tenant.app.entity.body.ReservePageBody;
import com.garreren.tenant.app.entity.data.Reserve;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.utils.net.RetrofitManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ReserveModel {
    /**
     * The page request body goes to loadReserve untouched, and no paging values in it are checked
     * here.
     */
    public void load(ReservePageBody body, Subscriber<ResponseBody<PageResponseBody<Reserve>>> subscriber){
        RetrofitManager.getInstance(App.getInstance(),"https://api.example/")
                .createApi(UserApi.class)
                .loadReserve(body)
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody<PageResponseBody<Reserve>>, ResponseBody<PageResponseBody<Reserve>>>() {
                    @Override
                    public ResponseBody<PageResponseBody<Reserve>> call(ResponseBody<PageResponseBody<Reserve>> body) {
                        return body;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Takes the same ItemReserveBody type as cancle but calls deleteReserve instead of
     * cancleReserve, so the two must not be swapped when wiring them to screen actions.
     */
    public void delete(ItemReserveBody body, Subscriber<ResponseBody> subscriber){
        RetrofitManager.getInstance(App.getInstance(),"https://api.example/")
                .createApi(UserApi.class)
                .deleteReserve(body)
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

    /**
     * Delivers only the untyped envelope, leaving the subscriber to read the outcome from
     * ResponseBody.
     */
    public void cancle(ItemReserveBody body, Subscriber<ResponseBody> subscriber){
        RetrofitManager.getInstance(App.getInstance(),"https://api.example/")
                .createApi(UserApi.class)
                .cancleReserve(body)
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
