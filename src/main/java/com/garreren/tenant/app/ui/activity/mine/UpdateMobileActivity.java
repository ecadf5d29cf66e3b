/*
 * Screen for changing the account phone number in two steps: request an SMS code for the typed
 * number, then submit the number, the code and the ticket returned with the code. The code request
 * goes through UpdateMobilePresent.getCheck, and its reply stores verifyCodeTicket; updateMobile
 * later sends all three values. A 60-second CountDown controls the code button, and on success
 * "refreshUser" is posted on EventBus.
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
import com.garreren.tenant.app.present.mine.UpdateMobilePresent;
import com.garreren.tenant.app.ui.impl.UpdateMobileView;
import com.garreren.tenant.app.utils.data.InputUtils;
import com.garreren.tenant.app.utils.ui.CountDown;
import com.garreren.tenant.app.utils.ui.ToastUtils;
import com.garreren.tenant.app.widget.ClearEditText;

import org.greenrobot.eventbus.EventBus;

@CreatePresenter(UpdateMobilePresent.class)
public class UpdateMobileActivity extends AbstractMvpAppCompatActivity<UpdateMobileView, UpdateMobilePresent>
        implements UpdateMobileView, View.OnClickListener {

    /**
     * Empty until getCheckSuccess stores it; submitting without it asks the user to request a new
     * code.
     */
    private String verifyCodeTicket;
    /**
     * Holds the running timer so onDestroy can cancel it.
     */
    private CountDown countDown;

    @Override
    protected boolean isNeedBar() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_mobile);
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        setText(R.id.tv_title, "修改手机号");
        setViewOnClickListener(this, R.id.iv_back,
                R.id.ll_get, R.id.btnUpdate);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            finish();

        } else if (viewId == R.id.ll_get) {
            // The button's current label decides whether a tap sends a request.
            String getText = ((TextView) get(R.id.tv_get)).getText().toString();
            String mobile = ((ClearEditText) get(R.id.et_mobile)).getText().toString();
            if (TextUtils.isEmpty(mobile)) {
                ToastUtils.showShortStringToast(this, "请输入手机号");
                return;
            } else if (!InputUtils.isMobile(mobile)) {
                ToastUtils.showShortStringToast(this, "请输入正确的手机号");
                return;
            }
            // A request goes out only while the label reads "获取验证码" (get code) or "重新发送" (resend);
            // with any other label the tap does nothing after the number checks pass.
            if (getText.equals("获取验证码") || getText.equals("重新发送")) {
                UserBody body = new UserBody();
                body.setVerifyCodeType("sms");
                body.setReceiver(mobile);
                getMvpPresenter().getCheck(body);
                get(R.id.ll_get).setOnClickListener(this);
                get(R.id.ll_get).setClickable(false);
                // Runs for 60000 ms, ticking every 1000 ms, and gets both the label and the
                // button, which is made unclickable just above.
                countDown = new CountDown(60000L, 1000L, get(R.id.tv_get), get(R.id.ll_get), this);
                countDown.start();
                ((TextView) get(R.id.tv_get)).setTextColor(getResources().getColor(R.color.text_color_second));
                get(R.id.tv_get).setBackgroundResource(R.drawable.checknum_unshape);
            }

        } else if (viewId == R.id.btnUpdate) {
            String mobile = ((ClearEditText) get(R.id.et_mobile)).getText().toString();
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

            UserBody body = new UserBody();
            body.setMobileNo(mobile);
            body.setVerifyCode(code);
            body.setVerifyCodeTicket(verifyCodeTicket);

            showLoading();
            getMvpPresenter().updateMobile(body);

        }

    }

    @Override
    public void getCheckSuccess(ResponseBody<Verify> body) {
        // Keeps the ticket from the code reply so it can be sent back with the code on submit.
        this.verifyCodeTicket = body.getData().getVerifyCodeTicket();
    }

    @Override
    public void onSuccess(ResponseBody body) {
        dismiss();
        ToastUtils.showShortStringToast(this, "修改成功");
        // The same "refreshUser" event the profile screens post, so listeners reload user data.
        EventBus.getDefault().post("refreshUser");
        finish();
    }

    @Override
    public void onFailed(String msg) {
        dismiss();
        ToastUtils.showShortStringToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer if it is still running when the screen closes.
        if (countDown != null) {
            countDown.cancel();
        }
    }
}
