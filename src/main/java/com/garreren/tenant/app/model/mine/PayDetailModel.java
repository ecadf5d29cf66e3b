/*
 * Loads a payment's details by id and requests the data needed to start an Alipay or WeChat
 * payment for it, one request per call. Each result reaches a Subscriber on the Android main
 * thread. The class only fetches this data and launches no payment itself.
 */
package com.garreren.tenant.app.model.mine;

import com.garreren.tenant.app.api.UserApi;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.entity.data.AliPayInfo;
import com.garreren.tenant.app.entity.data.PayDetail;
import com.garreren.tenant.app.entity.data.WechatPay;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.utils.net.RetrofitManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayDetailModel {
    /**
     * The id is passed to loadPayDetail as given; alipay and wechatPay take the same kind of
     * String id.
     */
    public void load(String id, Subscriber<ResponseBody<PayDetail>> subscriber){
        RetrofitManager.getInstance(App.getInstance(),"https://api.example/")
                .createApi(UserApi.class)
                .loadPayDetail(id)
                .subscribeOn(Schedulers.io())
                .map(responseBody -> responseBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    /**
     * The subscriber receives a typed AliPayInfo, and acting on it is left to the caller.
     */
    public void alipay(String id,Subscriber<ResponseBody<AliPayInfo>> subscriber){

        RetrofitManager.getInstance(App.getInstance(),"https://api.example/")
                .createApi(UserApi.class)
                .alipay(id)
                .subscribeOn(Schedulers.io())
                .map(responseBody -> responseBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    /**
     * Works like alipay but goes through the wechatPay endpoint and returns a WechatPay object.
     */
    public void wechatPay(String id,Subscriber<ResponseBody<WechatPay>> subscriber){

        RetrofitManager.getInstance(App.getInstance(),"https://api.example/")
                .createApi(UserApi.class)
                .wechatPay(id)
                .subscribeOn(Schedulers.io())
                .map(responseBody -> responseBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

}
