/*
 * Registers a new tenant account by phone number and then logs straight in. A tap on the get-code
 * area sends an SMS code request and starts a countdown on its label. getCheckSuccess stores the
 * returned ticket, and the register tap needs that ticket before it sends the mobile, code,
 * password and ticket. A successful register triggers a username login with the same inputs.
 * loginSuccess then saves the user in UserPref, posts refresh events and leaves, while failures
 * from either request land in onFailed.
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
import com.garreren.tenant.app.present.mine.RegisterPresent;
import com.garreren.tenant.app.ui.activity.home.HomeActivity;
import com.garreren.tenant.app.ui.impl.RegisterView;
import com.garreren.tenant.app.utils.data.InputUtils;
import com.garreren.tenant.app.utils.ui.CountDown;
import com.garreren.tenant.app.utils.ui.ToastUtils;
import com.garreren.tenant.app.widget.ClearEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 注册
 */

@CreatePresenter(RegisterPresent.class)
public class RegisterActivity extends AbstractMvpAppCompatActivity<RegisterView,RegisterPresent> implements RegisterView, View.OnClickListener {

    /**
     * Ticket returned by the SMS code request; it stays null until getCheckSuccess runs, and
     * registration is refused while it is empty.
     */
    private String verifyCodeTicket;
    /**
     * Kept so onDestroy can cancel the countdown if it is still running.
     */
    private CountDown countDown;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
    }

    private void initView(){
        setViewOnClickListener(this, R.id.iv_back, R.id.ll_get, R.id.btnRegister);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_get:
                // The label text doubles as state: a request goes out only while it reads the
                // initial get-code text or the resend text, so taps with any other label text send
                // nothing.
                String txtBtn = ((TextView)get(R.id.tv_get)).getText().toString();
                String mobile = ((ClearEditText)get(R.id.et_mobile)).getText().toString();
                if(!TextUtils.isEmpty(mobile)) {
                    //验证手机号格式
                    if (InputUtils.isMobile(mobile)) {
                        if (txtBtn.equals("获取验证码") || txtBtn.equals("重新发送")) {
                            UserBody body = new UserBody();
                            body.setVerifyCodeType("sms");
                            body.setReceiver(mobile);
                            // The ticket comes back later in getCheckSuccess; the countdown below
                            // starts at once without waiting for that reply.
                            getMvpPresenter().getCheck(body);
                            get(R.id.ll_get).setOnClickListener(this);
                            get(R.id.ll_get).setClickable(false);
                            // Built with 60000 and 1000 plus the label and the area it drives; the
                            // area is made unclickable just above.
                            countDown = new CountDown(60000, 1000, get(R.id.tv_get), get(R.id.ll_get),this);
                            countDown.start();
                            ((TextView) get(R.id.tv_get)).setTextColor(getResources().getColor(R.color.white));
                            get(R.id.tv_get).setBackgroundResource(R.drawable.checknum_unshape);
                        }
                    }else {
                        ToastUtils.showShortStringToast(this, "请输入正确的手机号");
                    }
                }else {
                    ToastUtils.showShortStringToast(this, "请输入手机号");
                }
                break;
            case R.id.btnRegister:
                //注册
                String userName = ((ClearEditText)(get(R.id.et_mobile))).getText().toString();
                String checkNum = ((EditText)(get(R.id.et_get))).getText().toString();
                String psd = ((ClearEditText)(get(R.id.et_password))).getText().toString();
                if(TextUtils.isEmpty(userName)){
                    ToastUtils.showShortStringToast(this,"手机号不能为空");
                }else if(TextUtils.isEmpty(checkNum)){
                    ToastUtils.showShortStringToast(this,"验证码不能为空");
                }else if(TextUtils.isEmpty(psd)){
                    ToastUtils.showShortStringToast(this,"密码不能为空");
                }else if(psd.length()<6||psd.length()>20){
                    // Length bounds are inclusive: 6 and 20 characters pass, 5 or 21 are rejected.
                    ToastUtils.showShortStringToast(this,"密码长度必须位于6到20位之间");
                }else{
                    //请求网络接口进行注册
                    if(TextUtils.isEmpty(verifyCodeTicket)){
                        // Reached only after every field passes, so field messages come first; an
                        // empty ticket means no code request has succeeded yet.
                        ToastUtils.showShortStringToast(this,"验证码已过有效期，请重新获取");
                        return;
                    }
                    UserBody body = new UserBody();
                    body.setMobile(userName);
                    body.setVerifyCode(checkNum);
                    body.setPassword(psd);
                    body.setVerifyCodeTicket(verifyCodeTicket);
                    // The mobile is sent both as the account number and as the code receiver,
                    // matching the receiver used for the code request.
                    body.setVerifyCodeReceiver(userName);
                    // The loader stays up through register and the follow-up login; only onFailed
                    // or loginSuccess dismiss it.
                    showLoading();
                    getMvpPresenter().register(body);
                }
                break;
        }
    }

    @Override
    public void getCheckSuccess(ResponseBody<Verify> response) {
        verifyCodeTicket = response.getData().getVerifyCodeTicket();
    }

    @Override
    public void onSuccess(ResponseBody response) {
        ToastUtils.showShortStringToast(this,"注册成功");
        //获取注册参数，登录
        UserBody body = new UserBody();
        // Re-reads the input fields rather than reusing the submitted body, so the login uses
        // whatever the fields hold now.
        body.setUsername(((ClearEditText)get(R.id.et_mobile)).getText().toString());
        body.setPassword(((ClearEditText)get(R.id.et_password)).getText().toString());
        getMvpPresenter().loginByUsername(body);
    }

    @Override
    public void onFailed(String msg) {
        dismiss();
        ToastUtils.showShortStringToast(this,msg);
    }

    @Override
    public void loginSuccess(ResponseBody<UserInfo> body) {
        dismiss();
        UserPref.get().setIsLogin(true);
        UserPref.get().setUser(body.getData());
        UserPref.get().setUsername(((ClearEditText) get(R.id.et_mobile)).getText().toString());
        // Three string events are posted on the default EventBus for other screens that subscribe
        // to them.
        EventBus.getDefault().post("finishLogin");
        EventBus.getDefault().post("refreshWish");
        EventBus.getDefault().post("refreshUser");

        // Without an "action" extra the home screen is opened; with one, the activity only
        // finishes and returns to the caller.
        String fromMine = getIntent().getStringExtra("action");
        if(TextUtils.isEmpty(fromMine)) {
            startActivity(new Intent(RegisterActivity.this, HomeActivity.class));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDown != null) {
            countDown.cancel();
        }
    }

    @Override
    protected int getColorResId() {
        return R.color.white;
    }

    @Override
    protected boolean isNeedBar() {
        return true;
    }
}
