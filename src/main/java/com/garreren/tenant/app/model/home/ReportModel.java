/*
 * Sends a report as a CommonBody and uploads image files as multipart parts through HomeApi,
 * delivering each reply to a Subscriber on the Android main thread. The two methods are
 * independent, and the reply to uploadImage carries a list of strings.
 */
package com.garreren.tenant.app.model.home;

import com.garreren.tenant.app.api.HomeApi;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.entity.body.CommonBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.utils.net.RetrofitManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReportModel {


    public void report(CommonBody body,Subscriber<ResponseBody> subscriber) {
        RetrofitManager.getInstance(App.getInstance(),"https://api.rental-host.example/")
                .createApi(HomeApi.class)
                .reportHouse(body)
                .subscribeOn(Schedulers.io())
                .map(body1 -> body1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * A null files list throws NullPointerException here, before any request is built. An empty
     * list yields an empty part list, which is still passed to HomeApi.uploadImage.
     */
    public void uploadImage(List<File> files, Subscriber<ResponseBody<List<String>>> subscriber) {
        List<MultipartBody.Part> list = new ArrayList<>();
        for (int i=0;i<files.size();i++){
            File file = files.get(i);
            // Each file becomes a part under the form field imgFileList, with its own name as the
            // filename, in list order. OkHttp reads the file contents only when the body is
            // written, so a missing file surfaces as an error during the request.
            RequestBody requestFile = RequestBody.create(
                    MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("imgFileList",file.getName(),requestFile);
            list.add(part);
        }

        RetrofitManager.getInstance(App.getInstance(),"https://api.rental-host.example/")
                .createApi(HomeApi.class)
                .uploadImage(list)
                .subscribeOn(Schedulers.io())
                .map(body -> body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}
