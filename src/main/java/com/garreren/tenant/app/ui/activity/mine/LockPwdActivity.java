/*
 * Collects a lock password of at least six characters, either to change a lock user's password or
 * to apply for a duress password, depending on whether the "action" extra equals "update". Titles
 * and prompts are built from the "title" extra. The sure button checks the input and calls apply,
 * which builds a LockRecordBody from the device code and house id extras and sends it to the
 * presenter. On success an update posts "refreshPassword" on EventBus, while an application posts
 * "closeContact" and opens ManagerPwdActivity; both paths then finish.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.entity.body.LockRecordBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.present.mine.LockPwdPresent;
import com.garreren.tenant.app.ui.impl.LockPwdView;
import com.garreren.tenant.app.utils.data.InputUtils;
import com.garreren.tenant.app.utils.ui.ToastUtils;
import com.garreren.tenant.app.widget.PayPsdInputView;

import org.greenrobot.eventbus.EventBus;

@CreatePresenter(LockPwdPresent.class)
public class LockPwdActivity extends AbstractMvpAppCompatActivity<LockPwdView, LockPwdPresent> implements LockPwdView {

    /**
     * Password entry widget; its text is read only when sure is tapped.
     */
    private PayPsdInputView inputView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_password);

        initView();
    }

    private void initView() {
        // When isNext is true the screen follows an earlier step, so the left button reads as a
        // previous-step label instead of cancel; either way it only finishes.
        setText(R.id.tv_cancle,getIntent().getBooleanExtra("isNext",false)?"上一步":"取消");
        if (getIntent().getStringExtra("action").equals("update")) {
            setText(R.id.tv_title, "修改" + getIntent().getStringExtra("title"));
            setText(R.id.tv_content, "请设置" + getIntent().getStringExtra("title"));
        } else {
            setText(R.id.tv_title, "申请" + getIntent().getStringExtra("title"));
            setText(R.id.tv_content, "请设置胁迫密码，用于受到威胁时正常开锁");
        }
        get(R.id.tv_tip).setVisibility(TextUtils.isEmpty(getIntent().getStringExtra("title"))? View.GONE:getIntent().getStringExtra("title").contains("胁迫")? View.VISIBLE:View.GONE);

        inputView = get(R.id.inputView);
        // Only inputFinished does anything: once the input is complete the soft keyboard is
        // hidden; the compare callbacks are left empty.
        inputView.setComparePassword(new PayPsdInputView.onPasswordListener() {

            @Override
            public void onDifference(String oldPsd, String newPsd) {

            }

            @Override
            public void onEqual(String psd) {

            }

            @Override
            public void inputFinished(String password) {
                InputUtils.hideSoftInputFromWindow(getWindow().getDecorView(), LockPwdActivity.this);
            }

            @Override
            public void inputUnFinished() {

            }
        });
        setViewOnClickListener(listener,R.id.tv_cancle,R.id.tv_sure);
    }

    /**
     * Kept as a field and registered for both bottom buttons in initView.
     */
    View.OnClickListener listener = view -> {
        switch (view.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_sure:
                String pwd = inputView.getPasswordString();
                // Empty input asks for the password and 1 to 5 characters asks for the full one,
                // e.g. 5 digits are rejected and 6 go on to apply.
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showShortStringToast(this, "请输入"+getIntent().getStringExtra("title"));
                } else if (pwd.length()<6) {
                    ToastUtils.showShortStringToast(this, "请输入完整的"+getIntent().getStringExtra("title"));
                } else {
                    apply(pwd);
                }
                break;
        }

    };

    /**
     * apply checks emptiness and length itself as well, with its own messages, before anything is
     * sent.
     */
    private void apply(String pwd) {
        if(TextUtils.isEmpty(pwd)){
            ToastUtils.showShortStringToast(this, "请输入密码");
        }else if (pwd.length()<6) {
            ToastUtils.showShortStringToast(this, "密码长度不能小于6位");
        }else {
            LockRecordBody body = new LockRecordBody();
            body.setDeviceCode(getIntent().getStringExtra("deviceCode"));
            body.setHouseId(getIntent().getStringExtra("houseId"));
            showLoading();
            // An update sends lockUserId (0 when the extra is missing) with the password as
            // newPassword; otherwise the password goes in the password field and the
            // duress-password request is made.
            if (getIntent().getStringExtra("action").equals("update")) {
                body.setLockUserId(getIntent().getIntExtra("lockUserId",0));
                body.setNewPassword(pwd);
                getMvpPresenter().updateLockPwd(body);
            }else {
                body.setPassword(pwd);
                getMvpPresenter().applyDuressPwd(body);
            }
        }
    }

    @Override
    protected boolean isNeedBar() {
        return true;
    }

    @Override
    public void onSuccess(ResponseBody result) {
        dismiss();
        ToastUtils.showShortStringToast(this, "提交成功");

        // The posted strings are event names for EventBus subscribers to act on; the apply path
        // also passes the same device code and house id on to ManagerPwdActivity.
        if (getIntent().getStringExtra("action").equals("update")) {
            EventBus.getDefault().post("refreshPassword");
        } else {
            EventBus.getDefault().post("closeContact");
            Intent intent = new Intent(this,ManagerPwdActivity.class);
            intent.putExtra("deviceCode",getIntent().getStringExtra("deviceCode"));
            intent.putExtra("houseId",getIntent().getStringExtra("houseId"));
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onFailed(String info) {
        dismiss();

        ToastUtils.showShortStringToast(this, info);
    }
}
