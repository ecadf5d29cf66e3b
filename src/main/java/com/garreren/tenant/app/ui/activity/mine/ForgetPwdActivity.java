/*
 * Resets the password in two steps. First, ll_get asks the presenter to text a code to the typed
 * mobile, and the returned ticket is stored. Then btnSure sends the mobile, code, new password and
 * that ticket to updatePwd. All three buttons share onClick, which reads the mobile field first. A
 * countdown is attached to the code button after each accepted request and cancelled in onDestroy.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.entity.body.UserBody;
import com.garreren.tenant.app.entity.data.Verify;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.present.mine.ForgetPwdPresent;
import com.garreren.tenant.app.ui.impl.ForgetPwdView;
import com.garreren.tenant.app.utils.data.InputUtils;
import com.garreren.tenant.app.utils.ui.CountDown;
import com.garreren.tenant.app.utils.ui.ToastUtils;
import com.garreren.tenant.app.widget.ClearEditText;

/**
 * 忘记密码: a new password set with an SMS code.
 */
@CreatePresenter(ForgetPwdPresent.class)
public class ForgetPwdActivity extends AbstractMvpAppCompatActivity<ForgetPwdView, ForgetPwdPresent> implements ForgetPwdView, View.OnClickListener {

    /**
     * Set only by getCheckSuccess. While it is empty, btnSure refuses to submit, and a later code
     * request replaces it.
     */
    private String verifyCodeTicket;
    private CountDown countDown;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        setText(R.id.tv_title, "忘记密码");
        setViewOnClickListener(this, R.id.iv_back, R.id.ll_get, R.id.btnSure);
    }

    @Override
    public void onClick(View view) {
        // Read once per click in every case, even for the back arrow where it goes unused.
        String mobile = ((ClearEditText) get(R.id.et_mobile)).getText().toString();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_get:
                // A code is requested only while tv_get reads 获取验证码 or 重新发送; with any other label
                // the tap passes the checks and does nothing.
                String txtBtn = ((TextView) get(R.id.tv_get)).getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showShortStringToast(this, "请输入手机号");
                } else if (!InputUtils.isMobile(mobile)) {
                    ToastUtils.showShortStringToast(this, "请输入正确的手机号");
                } else if (txtBtn.equals("获取验证码") || txtBtn.equals("重新发送")) {
                    UserBody body = new UserBody();
                    body.setVerifyCodeType("sms");
                    body.setReceiver(mobile);
                    // The request is sent before the button is disabled and the countdown starts,
                    // and nothing here waits for its answer; the ticket arrives later in
                    // getCheckSuccess.
                    getMvpPresenter().getCheck(body);
                    get(R.id.ll_get).setClickable(false);
                    // A new CountDown is made on each accepted tap, replacing the reference to any
                    // earlier one.
                    countDown = new CountDown(60000, 1000, get(R.id.tv_get), get(R.id.ll_get), this);
                    countDown.start();
                    ((TextView) get(R.id.tv_get)).setTextColor(getResources().getColor(R.color.white));
                    get(R.id.tv_get).setBackgroundResource(R.drawable.checknum_unshape);
                }
                break;
            case R.id.btnSure:
                String code = ((EditText) get(R.id.et_get)).getText().toString();
                String psd = ((ClearEditText) get(R.id.et_password)).getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showShortStringToast(this, "手机号不能为空");
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShortStringToast(this, "验证码不能为空");
                } else if (TextUtils.isEmpty(psd)) {
                    ToastUtils.showShortStringToast(this, "密码不能为空");
                } else if (psd.length() < 6 || psd.length() > 20) {
                    ToastUtils.showShortStringToast(this, "密码长度必须位于6到20位之间");
                } else if (TextUtils.isEmpty(verifyCodeTicket)) {
                    ToastUtils.showShortStringToast(this, "验证码已过有效期，请重新获取");
                } else {
                    UserBody body = new UserBody();
                    body.setMobile(mobile);
                    body.setVerifyCode(code);
                    body.setPassword(psd);
                    body.setVerifyCodeTicket(verifyCodeTicket);
                    // The same mobile fills both mobile and verifyCodeReceiver.
                    body.setVerifyCodeReceiver(mobile);
                    showLoading();
                    getMvpPresenter().updatePwd(body);
                }
                break;
        }
    }

    @Override
    public void getCheckSuccess(ResponseBody<Verify> result) {
        // Only stores the ticket; no dialog was shown for the code request, so none is dismissed.
        verifyCodeTicket = result.getData().getVerifyCodeTicket();
    }

    @Override
    public void onSuccess(ResponseBody result) {
        dismiss();
        ToastUtils.showShortStringToast(this, "修改密码成功");
        finish();
    }

    @Override
    public void onFailed(String info) {
        dismiss();
        ToastUtils.showShortStringToast(this, info);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countDown is null if no code was ever requested.
        if (countDown != null) {
            countDown.cancel();
        }
    }

    @Override
    protected boolean isNeedBar() {
        return true;
    }
}
