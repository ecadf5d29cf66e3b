/*
 * Reads the contact information and sends edits to it, each through one request whose result a
 * Subscriber receives on the Android main thread. update does not refresh any copy already loaded,
 * so a caller must call loadContact again to see the stored values.
 */
package com.garreren.tenant.app.model.mine;

import com.garreren.tenant.app.api.UserApi;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.entity.body.ContactBody;
import com.garreren.tenant.app.entity.data.ContactInfo;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.utils.net.RetrofitManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContactModel {
    /**
     * Takes no arguments, so nothing passed here selects whose contact is read.
     */
    public void loadContact(Subscriber<ResponseBody<ContactInfo>> subscriber){
        RetrofitManager.getInstance(App.getInstance(),"https://api.example/")
                .createApi(UserApi.class)
                .loadContactInfo()
                .subscribeOn(Schedulers.io())
                .map(responseBody -> responseBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends the whole ContactBody, and the subscriber receives only the raw ResponseBody with no
     * typed data.
     */
    public void update(ContactBody cb, Subscriber<ResponseBody> subscriber){
        RetrofitManager.getInstance(App.getInstance(),"https://api.example/")
                .createApi(UserApi.class)
                .updateContact(cb)
                .subscribeOn(Schedulers.io())
                .map(responseBody -> responseBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
