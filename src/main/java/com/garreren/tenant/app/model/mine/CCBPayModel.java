/*
 * Requests a payment code string for a bill and reads that bill's state, each as a separate call
 * delivered to a Subscriber on the Android main thread. It follows the same pattern as
 * AllInPayModel and differs only in the endpoint used for the code.
 */
package com.garreren.tenant.app.model.mine;

import com.garreren.tenant.app.api.UserApi;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.utils.net.RetrofitManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CCBPayModel {

    /**
     * Uses loadCodeByBillId, and its String result is passed on unchanged.
     */
    public void loadCode(String billId,Subscriber<ResponseBody<String>> subscriber){
        RetrofitManager.getInstance(App.getInstance(),"https://api.example/")
                .createApi(UserApi.class)
                .loadCodeByBillId(billId)
                .subscribeOn(Schedulers.io())
                .map(responseBody -> responseBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    /**
     * Shares loadBillState with AllInPayModel, so both payment flows check status through the same
     * request.
     */
    public void loadState(String billId,Subscriber<ResponseBody> subscriber){
        RetrofitManager.getInstance(App.getInstance(),"https://api.example/")
                .createApi(UserApi.class)
                .loadBillState(billId)
                .subscribeOn(Schedulers.io())
                .map(responseBody -> responseBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}
