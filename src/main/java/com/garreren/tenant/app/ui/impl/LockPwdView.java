package com.garreren.tenant.app.ui.impl;

import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.result.ResponseBody;

/**
 * Callbacks for a lock password request, reporting success or a failure message.
 */
public interface LockPwdView extends BaseMvpView {
    void onSuccess(ResponseBody result);
    void onFailed(String info);
}
