/*
 * Asks for the current password and sends it to the server; on success it opens
 * UpdateMobileActivity and closes itself. The request is built and run right here with RxJava, and
 * the presenter is the bare BaseMvpPresenter. A loading dialog is shown before the call and
 * dismissed in both outcomes.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.api.UserApi;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.utils.net.RetrofitManager;
import com.garreren.tenant.app.utils.net.factory.ResultException;
import com.garreren.tenant.app.utils.ui.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 验证密码: the current password is checked before the mobile can be changed.
 */
@CreatePresenter(BaseMvpPresenter.class)
public class CheckPwdActivity extends AbstractMvpAppCompatActivity implements BaseMvpView {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_pwd);
        setText(R.id.tv_title, "验证密码");
        // One listener serves both buttons: any click that is not the back arrow counts as
        // btnNext.
        setViewOnClickListener(v -> {
            if (v.getId() == R.id.iv_back) {
                finish();
            } else {
                checkPwd(((EditText) get(R.id.et_password)).getText().toString());
            }
        }, R.id.iv_back, R.id.btnNext);
    }

    private void checkPwd(String psd) {
        // Stops before the network call, so no loading dialog is shown for an empty field.
        if (TextUtils.isEmpty(psd)) {
            ToastUtils.showShortStringToast(this, "密码不能为空");
            return;
        }
        showLoading();
        // A fresh API proxy is made for each check. The request runs on the io scheduler and its
        // callbacks come back on the main thread, where dialogs and toasts are allowed.
        RetrofitManager.getInstance(App.getInstance(), "https://api.example/")
                .createApi(UserApi.class)
                .checkPwd(psd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismiss();
                        // Server rejections arrive as ResultException and show its message; any
                        // other error, such as a network failure, gets the generic text.
                        ToastUtils.showShortStringToast(CheckPwdActivity.this, e instanceof ResultException ? e.getMessage() : "密码验证失败");
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        dismiss();
                        // This screen is finished right after starting the next one, so Back from
                        // UpdateMobileActivity skips the password check.
                        startActivity(new Intent(CheckPwdActivity.this, UpdateMobileActivity.class));
                        finish();
                    }
                });
    }

    @Override
    protected boolean isNeedBar() {
        return true;
    }
}
