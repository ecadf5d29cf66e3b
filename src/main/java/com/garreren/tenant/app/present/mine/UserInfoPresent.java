/*
 * Loads the user's profile and uploads an avatar image through UserInfoModel, reporting to
 * UserInfoView. loadUser delivers a User response to loadSuccess. uploadImage sends a File
 * together with the previous image id and delivers the result to uploadSuccess. Both error paths
 * end in the shared onFailed, each with its own fallback text for errors that are not a
 * ResultException.
 */
package com.garreren.tenant.app.present.mine;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.entity.data.User;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.model.mine.UserInfoModel;
import com.garreren.tenant.app.ui.impl.UserInfoView;
import com.garreren.tenant.app.utils.net.factory.ResultException;

import java.io.File;

import rx.Subscriber;

public class UserInfoPresent extends BaseMvpPresenter<UserInfoView> {

    private UserInfoModel model = new UserInfoModel();

    /**
     * Takes no input, so which user is loaded is decided inside the model.
     */
    public void loadUser() {
        model.loadUser(new Subscriber<ResponseBody<User>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String des = e instanceof ResultException ? e.getMessage() : "获取个人信息失败";
                if (null != getMvpView()) {
                    getMvpView().onFailed(des);
                }
            }

            @Override
            public void onNext(ResponseBody<User> userResponseBody) {
                if (null != getMvpView()) {
                    getMvpView().loadSuccess(userResponseBody);
                }
            }
        });
    }

    /**
     * Sends the file together with oldImgId; success goes to uploadSuccess, not loadSuccess.
     */
    public void uploadImage( String oldImgId,File file) {
        model.upload(oldImgId,file, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed upload and a failed profile load both reach onFailed, so the view can
                // tell them apart only by the message text.
                String des = e instanceof ResultException ? e.getMessage() : "修改头像失败";

                if (null != getMvpView()) {
                    getMvpView().onFailed(des);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (null != getMvpView()) {
                    getMvpView().uploadSuccess(responseBody);
                }
            }
        });
    }
}
