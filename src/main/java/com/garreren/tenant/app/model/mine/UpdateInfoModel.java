/*
 * Sends a CommonBody to the user API's updateInfo endpoint, running the request on RxJava's IO
 * scheduler. The untyped ResponseBody goes to the caller's Subscriber on the Android main thread,
 * where the subscriber can update views directly.
 */
package com.garreren.tenant.app.model.mine;

import com.garreren.tenant.app.api.UserApi;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.entity.body.CommonBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.utils.net.RetrofitManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UpdateInfoModel {
    /**
     * Returns nothing, and because the chain catches nothing, failures reach the subscriber's
     * onError.
     */
    public void update(CommonBody body, Subscriber<ResponseBody> subscriber){
        RetrofitManager.getInstance(App.getInstance(),"https://api.example/")
                .createApi(UserApi.class)
                .updateInfo(body)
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
