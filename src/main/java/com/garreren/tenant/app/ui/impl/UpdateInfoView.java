/*
 * Reports the outcome of one update request: the untyped response on success, else a message.
 */
package com.garreren.tenant.app.ui.impl;

import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.result.ResponseBody;

public interface UpdateInfoView extends BaseMvpView {
    void updateSuccess(ResponseBody result);
    void updateFailed(String info);
}
