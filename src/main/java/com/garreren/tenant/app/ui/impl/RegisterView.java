package com.garreren.tenant.app.ui.impl;

import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.data.UserInfo;
import com.garreren.tenant.app.entity.data.Verify;
import com.garreren.tenant.app.entity.result.ResponseBody;

/**
 * Registration callbacks for the verification code, the registration result, and login user info,
 * with one shared failure method.
 */
public interface RegisterView extends BaseMvpView {

    void getCheckSuccess(ResponseBody<Verify> result);
    void loginSuccess(ResponseBody<UserInfo> result);
    void onSuccess(ResponseBody result);
    void onFailed(String info);
}
