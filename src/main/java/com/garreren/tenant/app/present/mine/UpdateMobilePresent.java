/*
 * Handles changing the phone number in two calls through UpdateMobileModel, both taking a
 * UserBody: getCheck requests a verification code as a Verify response, and updateMobile sends the
 * update. Errors from both calls land in the shared onFailed, so the view cannot tell from that
 * callback alone which step failed. Only the success paths are distinct. The presenter itself does
 * not require getCheck to run before updateMobile.
 */
package com.garreren.tenant.app.present.mine;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.entity.body.UserBody;
import com.garreren.tenant.app.entity.data.Verify;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.model.mine.UpdateMobileModel;
import com.garreren.tenant.app.ui.impl.UpdateMobileView;
import com.garreren.tenant.app.utils.net.factory.ResultException;

import rx.Subscriber;

public class UpdateMobilePresent extends BaseMvpPresenter<UpdateMobileView> {

    private UpdateMobileModel model = new UpdateMobileModel();

    /**
     * Requests a check number via getCheckNum; a result goes to getCheckSuccess, an error to
     * onFailed.
     */
    public void getCheck(UserBody body) {
        model.getCheckNum(body, new Subscriber<ResponseBody<Verify>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A ResultException message passes through as is; any other error becomes a fixed
                // fallback saying the code could not be obtained.
                String des = e instanceof ResultException ? e.getMessage() : "获取验证码失败";
                if (null != getMvpView()) {
                    getMvpView().onFailed(des);
                }
            }

            @Override
            public void onNext(ResponseBody<Verify> verifyResponseBody) {
                if (null!=getMvpView()) {
                    getMvpView().getCheckSuccess(verifyResponseBody);
                }
            }
        });
    }

    /**
     * Calls updateMobile and reports through onSuccess and onFailed.
     */
    public void updateMobile(UserBody body) {
        model.updateMobile(body, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Applies the same error mapping as getCheck, with its own fallback text about
                // failing to change the number, and reports through the same onFailed callback.
                String des = e instanceof ResultException ? e.getMessage() : "修改手机号失败";

                if (null != getMvpView()) {
                    getMvpView().onFailed(des);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (null != getMvpView()) {
                    getMvpView().onSuccess(responseBody);
                }
            }
        });
    }
}
