package com.garreren.tenant.app.ui.impl;

import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.data.UserInfo;
import com.garreren.tenant.app.entity.data.Verify;
import com.garreren.tenant.app.entity.result.ResponseBody;

/**
 * Login callbacks: the result of a verification-code request, the logged-in user info, and a
 * failure message.
 */
public interface LoginView extends BaseMvpView {

    void getCheckSuccess(ResponseBody<Verify> result);
    void loginSuccess(ResponseBody<UserInfo> result);
    void onFailed(String info);
}
