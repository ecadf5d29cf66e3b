/*
 * Loads paged announcements for the filter in an AnnounceBody, and marks or deletes a single
 * announcement by its int id. Each method builds its own request chain, which runs on the IO
 * scheduler and delivers the response to the given Subscriber on the Android main thread. The
 * methods keep no state between calls.
 */
package com.garreren.tenant.app.model.mine;

import com.garreren.tenant.app.api.UserApi;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.entity.body.AnnounceBody;
import com.garreren.tenant.app.entity.data.Announce;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.utils.net.RetrofitManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AnnounceModel {
    /**
     * Any page parameters travel inside the AnnounceBody, because this method adds none of its
     * own.
     */
    public void load(AnnounceBody ab, Subscriber<ResponseBody<PageResponseBody<Announce>>> subscriber){
        RetrofitManager.getInstance(App.getInstance(),"https://api.example/")
                .createApi(UserApi.class)
                .loadAnnounces(ab)
                .subscribeOn(Schedulers.io())
                .map(responseBody -> responseBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Passes the id to remarkMessage, not to an announce-named endpoint, and gets back only an
     * untyped ResponseBody that reports success or failure.
     */
    public void remark(int id,Subscriber<ResponseBody> subscriber){
        RetrofitManager.getInstance(App.getInstance(),"https://api.example/")
                .createApi(UserApi.class)
                .remarkMessage(id)
                .subscribeOn(Schedulers.io())
                .map(responseBody -> responseBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Deleting does not reload any list. A caller showing the page must call load again or remove
     * the item itself to show the change.
     */
    public void delete(int id,Subscriber<ResponseBody> subscriber){
        RetrofitManager.getInstance(App.getInstance(),"https://api.example/")
                .createApi(UserApi.class)
                .deleteAnnounce(id)
                .subscribeOn(Schedulers.io())
                .map(responseBody -> responseBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
