/*
 * Fetches one page of rent payment records from the user API. load passes the given body to the
 * request, runs it on RxJava's IO scheduler and hands the result to the caller's Subscriber on the
 * Android main thread.
 */
package com.garreren.tenant.app.model.mine;

import com.garreren.tenant.app.api.UserApi;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.entity.body.RentPayBody;
import com.garreren.tenant.app.entity.data.Payment;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.utils.net.RetrofitManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 租金缴纳model
 * */
public class RentPayModel {
    public void load(RentPayBody body, Subscriber<ResponseBody<PageResponseBody<Payment>>> subscriber){
        RetrofitManager.getInstance(App.getInstance(),"https://api.example/")
                .createApi(UserApi.class)
                .loadPayments(body)
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody<PageResponseBody<Payment>>, ResponseBody<PageResponseBody<Payment>>>() {
                    @Override
                    public ResponseBody<PageResponseBody<Payment>> call(ResponseBody<PageResponseBody<Payment>> body) {
                        // Returns the same response object, so the subscriber gets exactly what
                        // the API call emitted, including the paging wrapper.
                        return body;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
