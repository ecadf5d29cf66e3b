/*
 * Logs the tenant in either with a name and password or with a mobile and SMS code, using one
 * input field for both the name and the mobile. A successful login is saved to UserPref and
 * announced on EventBus. It then either returns RESULT_OK to the screen that asked for it or opens
 * HomeActivity. The activity also listens on EventBus so RegisterActivity can close it with
 * finishLogin; it registers in onCreate and unregisters in onDestroy.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.data.UserPref;
import com.garreren.tenant.app.entity.body.UserBody;
import com.garreren.tenant.app.entity.data.UserInfo;
import com.garreren.tenant.app.entity.data.Verify;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.present.mine.LoginPresent;
import com.garreren.tenant.app.ui.activity.home.HomeActivity;
import com.garreren.tenant.app.ui.impl.LoginView;
import com.garreren.tenant.app.utils.data.InputUtils;
import com.garreren.tenant.app.utils.ui.CountDown;
import com.garreren.tenant.app.utils.ui.ToastUtils;
import com.garreren.tenant.app.widget.ClearEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录: by user name and password, or by mobile and SMS code (tv_switch toggles the mode).
 */
@CreatePresenter(LoginPresent.class)
public class LoginActivity extends AbstractMvpAppCompatActivity<LoginView, LoginPresent> implements LoginView, View.OnClickListener {

    /**
     * False at start, so the screen opens in password mode. tv_switch flips it, and btnLogin reads
     * it twice, to pick both the checks and the presenter call.
     */
    private boolean byCode;
    /**
     * Filled by getCheckSuccess and kept across mode switches; a newer code request overwrites it.
     */
    private String verifyCodeTicket;
    private CountDown countDown;
    /**
     * The user name or mobile the last login was sent with; stored after a successful login.
     */
    private String username;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must stay paired with the unregister in onDestroy, or the bus keeps a reference to a
        // destroyed activity.
        EventBus.getDefault().register(this);
        setViewOnClickListener(this, R.id.iv_back, R.id.tv_switch, R.id.ll_get, R.id.btnLogin,
                R.id.tv_register, R.id.tv_forget);
    }

    @Override
    public void onClick(View view) {
        String mobile = ((ClearEditText) get(R.id.et_mobile)).getText().toString();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_switch:
                // Only visibility changes; text typed into the hidden field stays and is ignored
                // by the other mode.
                byCode = !byCode;
                get(R.id.et_password).setVisibility(byCode ? View.GONE : View.VISIBLE);
                get(R.id.codeContainer).setVisibility(byCode ? View.VISIBLE : View.GONE);
                setText(R.id.tv_switch, byCode ? "密码登录" : "验证码登录");
                break;
            case R.id.tv_register:
                Intent intent = new Intent(this, RegisterActivity.class);
                // Forwards action unchanged; it is null when this screen was started without it.
                intent.putExtra("action", getIntent().getStringExtra("action"));
                startActivity(intent);
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.ll_get:
                // As in ForgetPwdActivity, a code is requested only while tv_get shows 获取验证码 or
                // 重新发送.
                String txtBtn = ((TextView) get(R.id.tv_get)).getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showShortStringToast(this, "请输入手机号");
                } else if (!InputUtils.isMobile(mobile)) {
                    ToastUtils.showShortStringToast(this, "请输入正确的手机号");
                } else if (txtBtn.equals("获取验证码") || txtBtn.equals("重新发送")) {
                    UserBody body = new UserBody();
                    body.setVerifyCodeType("sms");
                    body.setReceiver(mobile);
                    getMvpPresenter().getCheck(body);
                    get(R.id.ll_get).setClickable(false);
                    countDown = new CountDown(60000, 1000, get(R.id.tv_get), get(R.id.ll_get), this);
                    countDown.start();
                    ((TextView) get(R.id.tv_get)).setTextColor(getResources().getColor(R.color.white));
                    get(R.id.tv_get).setBackgroundResource(R.drawable.checknum_unshape);
                }
                break;
            case R.id.btnLogin:
                // One body serves both modes; only the fields for the current mode are set.
                UserBody body = new UserBody();
                if (byCode) {
                    String code = ((EditText) get(R.id.et_get)).getText().toString();
                    if (TextUtils.isEmpty(mobile)) {
                        ToastUtils.showShortStringToast(this, "手机号不能为空");
                        return;
                    } else if (TextUtils.isEmpty(code)) {
                        ToastUtils.showShortStringToast(this, "验证码不能为空");
                        return;
                    } else if (TextUtils.isEmpty(verifyCodeTicket)) {
                        ToastUtils.showShortStringToast(this, "验证码已过有效期，请重新获取");
                        return;
                    }
                    body.setMobile(mobile);
                    body.setVerifyCode(code);
                    body.setVerifyCodeTicket(verifyCodeTicket);
                    body.setVerifyCodeReceiver(mobile);
                } else {
                    String psd = ((ClearEditText) get(R.id.et_password)).getText().toString();
                    // In password mode et_mobile holds the user name, so the empty message says
                    // 用户名 and no mobile format check is made.
                    if (TextUtils.isEmpty(mobile)) {
                        ToastUtils.showShortStringToast(this, "用户名不能为空");
                        return;
                    } else if (TextUtils.isEmpty(psd)) {
                        ToastUtils.showShortStringToast(this, "密码不能为空");
                        return;
                    }
                    body.setUsername(mobile);
                    body.setPassword(psd);
                }
                // Saved before the request so loginSuccess stores what was sent, even if the field
                // is edited while waiting.
                username = mobile;
                showLoading();
                if (byCode) {
                    getMvpPresenter().loginByMobile(body);
                } else {
                    getMvpPresenter().loginByUsername(body);
                }
                break;
        }
    }

    @Override
    public void getCheckSuccess(ResponseBody<Verify> result) {
        verifyCodeTicket = result.getData().getVerifyCodeTicket();
    }

    @Override
    public void loginSuccess(ResponseBody<UserInfo> result) {
        dismiss();
        // The login flag, token data and name are written before the events go out, so anything
        // those subscribers read from UserPref is already updated.
        UserPref.get().setIsLogin(true);
        UserPref.get().setUser(result.getData());
        UserPref.get().setUsername(username);
        EventBus.getDefault().post("refreshWish");
        EventBus.getDefault().post("refreshUser");
        // Same rule as RegisterActivity: a login asked for by another screen returns to it.
        if ("requestLogin".equals(getIntent().getStringExtra("action"))) {
            // RESULT_OK goes to the screen that started this one for a result; HomeActivity is not
            // opened.
            setResult(RESULT_OK);
        } else {
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
    }

    @Override
    public void onFailed(String info) {
        dismiss();
        ToastUtils.showShortStringToast(this, info);
    }

    /**
     * RegisterActivity posts "finishLogin" after its own login; it opens HomeActivity itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String s) {
        // Any other string posted on the bus is ignored here, including refreshWish and
        // refreshUser, which this class posts itself.
        if ("finishLogin".equals(s)) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters before the timer is cancelled; countDown is null if no code was requested.
        EventBus.getDefault().unregister(this);
        if (countDown != null) {
            countDown.cancel();
        }
    }

    @Override
    protected boolean isNeedBar() {
        return true;
    }
}
