/*
 * One editing screen shared by two uses, chosen by the "type" intent extra: 0 edits the nickname
 * and any other value edits the signature. It only changes the title, and both cases send the text
 * as the name field of a CommonBody through UpdateInfoPresent. On success it posts "refreshUser"
 * on EventBus and closes; on failure it shows the message.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.entity.body.CommonBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.present.mine.UpdateInfoPresent;
import com.garreren.tenant.app.ui.impl.UpdateInfoView;
import com.garreren.tenant.app.utils.ui.ToastUtils;
import com.garreren.tenant.app.widget.ClearEditText;

import org.greenrobot.eventbus.EventBus;

@CreatePresenter(UpdateInfoPresent.class)
public class UpdateInfoActivity extends AbstractMvpAppCompatActivity<UpdateInfoView, UpdateInfoPresent>
        implements UpdateInfoView, View.OnClickListener{

    /**
     * Read once in initView and used only to pick the title.
     */
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify);
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {  // 公用界面，0--修改昵称; 1--修改签名
        // Missing extra defaults to 0, the nickname mode; the "name" extra pre-fills the current
        // value.
        type = getIntent().getIntExtra("type", 0);
        ((ClearEditText) get(R.id.et_content)).setText(getIntent().getStringExtra("name"));
        setText(R.id.tv_title, type == 0 ? "修改昵称" : "修改签名");
        setViewOnClickListener(this, R.id.tv_cancle, R.id.tv_finish);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                finish();
                overridePendingTransition(0, R.anim.activity_close);
                break;
            case R.id.tv_finish:
                // 确定完成
                String content = ((EditText) get(R.id.et_content)).getText().toString();
                // Blank input is rejected with a toast before any request is made.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShortStringToast(this, "昵称不能为空");
                    return;
                }
                CommonBody body = new CommonBody();
                body.setName(content);
                showLoading();
                getMvpPresenter().update(body);
                break;
        }
    }

    @Override
    public void updateSuccess(ResponseBody body) {
        dismiss();
        // A plain string event that other subscribers use as the signal to reload user data.
        EventBus.getDefault().post("refreshUser");
        finish();
        overridePendingTransition(0, R.anim.activity_close);
    }

    @Override
    public void updateFailed(String msg) {
        dismiss();
        ToastUtils.showShortStringToast(this, msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes with the same close animation as the cancel button rather than the
        // default transition.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                overridePendingTransition(0, R.anim.activity_close);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isNeedBar() {
        return true;
    }
}
