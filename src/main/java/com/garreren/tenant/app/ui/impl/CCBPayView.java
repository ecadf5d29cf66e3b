package com.garreren.tenant.app.ui.impl;

import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.result.ResponseBody;

/**
 * Payment callbacks: a success that carries an integer type with a string result, and a failure
 * message.
 */
public interface CCBPayView extends BaseMvpView {
    void onSuccess(int type, ResponseBody<String> body);
    void onFailed(String info);
}
