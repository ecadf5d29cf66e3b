/*
 * Pages through lock-password entries and deletes one, with both calls driven by a LockRecordBody.
 * Each call is a separate request on the IO scheduler with results on the Android main thread. No
 * list is held here, so after delete a caller must call load again to see the change.
 */
package com.garreren.tenant.app.model.mine;

import com.garreren.tenant.app.api.UserApi;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.entity.body.LockRecordBody;
import com.garreren.tenant.app.entity.data.LockPwdItem;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.utils.net.RetrofitManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ManagerPwdModel {
    /**
     * Any paging fields travel in the body, as in LockRecordModel.load, and the result is a
     * PageResponseBody of LockPwdItem.
     */
    public void load(LockRecordBody body, Subscriber<ResponseBody<PageResponseBody<LockPwdItem>>> subscriber){
        RetrofitManager.getInstance(App.getInstance(),"https://api.example/")
                .createApi(UserApi.class)
                .loadManagerPwd(body)
                .subscribeOn(Schedulers.io())
                .map(responseBody -> responseBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * No id argument exists, so the entry to delete is identified by the body alone.
     */
    public void delete(LockRecordBody lockRecordBody,Subscriber<ResponseBody> subscriber){
        RetrofitManager.getInstance(App.getInstance(),"https://api.example/")
                .createApi(UserApi.class)
                .deleteLockPwd(lockRecordBody)
                .subscribeOn(Schedulers.io())
                .map(responseBody -> responseBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
