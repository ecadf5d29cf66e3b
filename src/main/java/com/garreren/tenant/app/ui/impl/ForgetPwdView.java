package com.garreren.tenant.app.ui.impl;

import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.data.Verify;
import com.garreren.tenant.app.entity.result.ResponseBody;

/**
 * Password-reset callbacks: the result of a verification-code request, the reset result, and a
 * shared failure message.
 */
public interface ForgetPwdView extends BaseMvpView {

    void getCheckSuccess(ResponseBody<Verify> result);
    void onSuccess(ResponseBody result);
    void onFailed(String info);
}
