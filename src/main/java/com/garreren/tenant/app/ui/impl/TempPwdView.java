/*
 * Reports the outcome of one apply request: the untyped response on success, else a message.
 */
package com.garreren.tenant.app.ui.impl;

import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.result.ResponseBody;

public interface TempPwdView extends BaseMvpView {
    void applySuccess(ResponseBody result);
    void applyFailed(String info);
}
