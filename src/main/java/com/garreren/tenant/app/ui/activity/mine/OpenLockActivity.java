/*
 * Lets a tenant open a smart lock remotely by typing a six-digit password. The password widget's
 * callbacks turn the open button on or off, and the open handler is attached only once input
 * finishes. open() checks the entered code, sends it with the device code from the Intent to the
 * remote-open API, and reports the result. A failure shows a toast. A success shows a dialog, and
 * confirming it closes the screen.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.api.UserApi;
import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.body.OpenLockBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.utils.data.InputUtils;
import com.garreren.tenant.app.utils.net.RetrofitManager;
import com.garreren.tenant.app.utils.net.factory.ResultException;
import com.garreren.tenant.app.utils.ui.ToastUtils;
import com.garreren.tenant.app.widget.PayPsdInputView;
import com.garreren.tenant.app.widget.dialog.CommonDialog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@CreatePresenter(BaseMvpPresenter.class)
public class OpenLockActivity extends AbstractMvpAppCompatActivity implements BaseMvpView{

    /**
     * Shared by the back button and the open button, so both are routed through one switch on the
     * view id.
     */
    View.OnClickListener listener = view -> {
        switch (view.getId()){
            case R.id.btnOpen:
                open();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    };

    private PayPsdInputView inputView;
    @Override
    protected boolean isNeedBar() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_openlock);
        initView();
    }

    private void initView() {
        inputView = (PayPsdInputView) get(R.id.inputView);
        inputView.setComparePassword(new PayPsdInputView.onPasswordListener() {
            // Both this callback and onEqual keep the button greyed out and unclickable, the same
            // as an unfinished input.
            @Override
            public void onDifference(String oldPsd, String newPsd) {
                get(R.id.btnOpen).setClickable(false);
                get(R.id.btnOpen).setBackgroundResource(R.drawable.drawable_unclick_small);
            }

            @Override
            public void onEqual(String psd) {
                get(R.id.btnOpen).setClickable(false);
                get(R.id.btnOpen).setBackgroundResource(R.drawable.drawable_unclick_small);
            }

            // This is the only place the open button gets its click listener, so it does nothing
            // until the password widget reports complete input.
            @Override
            public void inputFinished(String inputPsd) {
                get(R.id.btnOpen).setClickable(true);
                get(R.id.btnOpen).setOnClickListener(listener);
                get(R.id.btnOpen).setBackgroundResource(R.drawable.common_shape_small);
                // Hides the soft keyboard once the last digit is typed, so the open button is not
                // covered.
                InputUtils.hideSoftInputFromWindow(getWindow().getDecorView(),OpenLockActivity.this);
            }

            // Deleting a digit after finishing disables the button again, but the listener
            // attached earlier stays in place.
            @Override
            public void inputUnFinished() {
                get(R.id.btnOpen).setClickable(false);
                get(R.id.btnOpen).setBackgroundResource(R.drawable.drawable_unclick_small);
            }
        });
        // The back button is wired at once, unlike the open button, which waits for input to
        // finish.
        setViewOnClickListener(listener, R.id.iv_back);
    }

    private void open() {
        // Checked again here, so a short or empty code is rejected with a toast before any request
        // is sent.
        String pcode = inputView.getPasswordString();
        if (TextUtils.isEmpty(pcode)){
            ToastUtils.showShortStringToast(this,"密码不能为空");
            return;
        }
        // Any length under six, for example a four-digit entry, shows a toast asking for the
        // complete password and returns.
        if (pcode.length()<6){
            ToastUtils.showShortStringToast(this,"请输入完整的密码");
            return;
        }
        showLoading();
        // The device code comes from the "deviceCode" Intent extra; it is null if the caller did
        // not supply it.
        OpenLockBody openLockBody = new OpenLockBody(getIntent().getStringExtra("deviceCode"), true, pcode);
        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // the callbacks below can touch views and dialogs.
        RetrofitManager.getInstance(App.getInstance(),"https://api.rental.example/")
                .createApi(UserApi.class).remoteOpenLock(openLockBody)
                .subscribeOn(Schedulers.io())
                .map(body -> body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading indicator shown before the request is dismissed on both the
                        // error and success paths.
                        dismiss();
                        String message;
                        // A ResultException carries a message to show the user; any other error,
                        // such as a network failure, shows a generic server-error text.
                        if (e instanceof ResultException){
                            message = e.getMessage();
                        }else {
                            message = "服务器内部错误";
                        }
                        ToastUtils.showShortStringToast(OpenLockActivity.this,message);

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        dismiss();
                        // The dialog is built once and reused, so a second successful open just
                        // shows the same instance again.
                        if(dialog==null){
                            dialog = new CommonDialog(OpenLockActivity.this);
                            dialog.setData("操作成功","请2分钟内在智能门锁上点击\"#\"号开锁。");
                            dialog.setCancleGone();
                            // Confirming dismisses the dialog and closes the activity, returning
                            // the user to the previous screen.
                            dialog.setOnSureClickListener(()->{
                                dialog.dismiss();
                                finish();
                            });
                        }
                        dialog.show();
                    }
                });
    }

    private CommonDialog dialog;
}
