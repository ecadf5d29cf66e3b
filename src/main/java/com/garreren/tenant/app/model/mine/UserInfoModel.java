/*
 * Loads user information and uploads an image as a multipart request. loadUser is a plain request
 * chain. upload first builds the OkHttp parts on the calling thread, then sends them the same way,
 * on RxJava's IO scheduler, with results delivered to the caller's Subscriber on the Android main
 * thread.
 */
package com.garreren.tenant.app.model.mine;

import com.garreren.tenant.app.api.UserApi;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.entity.data.User;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.utils.net.RetrofitManager;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UserInfoModel {
    public void loadUser(Subscriber<ResponseBody<User>> subscriber){
        RetrofitManager.getInstance(App.getInstance(),"https://api.example/")
                .createApi(UserApi.class)
                .loadUserInfo()
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody<User>, ResponseBody<User>>() {
                    @Override
                    public ResponseBody<User> call(ResponseBody<User> body) {
                        return body;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void upload(String oldImgId, File file, Subscriber<ResponseBody> subscriber){
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"),file);
        // The form field is named imgFile and the part's filename is file.getName(). The file must
        // be non-null, or getName throws on the calling thread before any request starts.
        MultipartBody.Part imagePart = MultipartBody.Part.createFormData("imgFile",file.getName(),body);
        // A null oldImgId is sent as an empty text/plain part instead of being left out, so
        // uploadHead always receives both parts.
        RequestBody id = RequestBody.create(MediaType.parse("text/plain"),oldImgId == null ? "" : oldImgId);

        RetrofitManager.getInstance(App.getInstance(),"https://api.example/")
                .createApi(UserApi.class)
                .uploadHead(id,imagePart)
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
