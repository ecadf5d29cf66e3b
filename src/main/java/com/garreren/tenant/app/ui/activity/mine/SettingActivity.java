/*
 * Shows settings with an About entry and a log-out entry. The log-out row is visible only while
 * UserPref reports a login, and logging out asks for confirmation first. On confirm, the login
 * flag is cleared, "logOut" is posted on the event bus and the screen closes. No presenter calls
 * are made.
 */
package com.garreren.tenant.app.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.base.factory.CreatePresenter;
import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.base.view.AbstractMvpAppCompatActivity;
import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.data.UserPref;
import com.garreren.tenant.app.widget.dialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置: about us, and log out while logged in.
 */
@CreatePresenter(BaseMvpPresenter.class)
public class SettingActivity extends AbstractMvpAppCompatActivity implements BaseMvpView {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setText(R.id.tv_title, "设置");
        get(R.id.tv_logout).setVisibility(UserPref.get().isLogin() ? View.VISIBLE : View.GONE);
        // One listener serves all three views, switching on view id.
        setViewOnClickListener(v -> {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.ll_about:
                    startActivity(new Intent(this, AboutUsActivity.class));
                    break;
                case R.id.tv_logout:
                    CommonDialog dialog = new CommonDialog(this);
                    dialog.setData("提示", "确定退出登录?");
                    dialog.setOnSureClickListener(() -> {
                        // Without the login flag, requests go out with the default token again.
                        UserPref.get().setIsLogin(false);
                        // Posted after the flag is cleared, so any subscriber that reacts already
                        // sees the logged-out state.
                        EventBus.getDefault().post("logOut");
                        finish();
                    });
                    dialog.show();
                    break;
            }
        }, R.id.iv_back, R.id.ll_about, R.id.tv_logout);
    }

    @Override
    protected boolean isNeedBar() {
        return true;
    }
}
