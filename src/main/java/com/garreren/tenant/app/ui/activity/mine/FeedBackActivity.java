/*
 * Collects free-text feedback and posts it to the server as a UserBody with only its content set,
 * calling UserApi directly with RxJava; the presenter is the bare BaseMvpPresenter. A loading
 * dialog covers the request. Success toasts and closes the screen; failure toasts and keeps the
 * text so it can be sent again.
 */
package com.garreren.tenant.app.ui.activity.mine;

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
import com.garreren.tenant.app.entity.body.UserBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.utils.net.RetrofitManager;
import com.garreren.tenant.app.utils.net.factory.ResultException;
import com.garreren.tenant.app.utils.ui.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 意见反馈
 */
@CreatePresenter(BaseMvpPresenter.class)
public class FeedBackActivity extends AbstractMvpAppCompatActivity implements BaseMvpView {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setText(R.id.tv_title, "意见反馈");
        // Any click other than the back arrow is treated as btnSubmit and reads the field at that
        // moment.
        setViewOnClickListener(v -> {
            if (v.getId() == R.id.iv_back) {
                finish();
            } else {
                submit(((EditText) get(R.id.et_content)).getText().toString());
            }
        }, R.id.iv_back, R.id.btnSubmit);
    }

    private void submit(String content) {
        // Only a zero-length field is refused here; text made only of spaces passes
        // TextUtils.isEmpty and is sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortStringToast(this, "请输入反馈内容");
            return;
        }
        UserBody body = new UserBody();
        body.setContent(content);
        showLoading();
        // Subscribes on io and observes on the main thread, so dismiss and the toasts run on the
        // UI thread.
        RetrofitManager.getInstance(App.getInstance(), "https://api.example/")
                .createApi(UserApi.class)
                .feedback(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismiss();
                        // A ResultException carries the server's message; other failures show the
                        // generic 提交失败.
                        ToastUtils.showShortStringToast(FeedBackActivity.this, e instanceof ResultException ? e.getMessage() : "提交失败");
                    }

                    @Override
                    public void onNext(ResponseBody result) {
                        dismiss();
                        ToastUtils.showShortStringToast(FeedBackActivity.this, "提交成功");
                        finish();
                    }
                });
    }

    @Override
    protected boolean isNeedBar() {
        return true;
    }
}
