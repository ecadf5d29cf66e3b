/*
 * Two requests share one failure callback: the Verify check arrives at getCheckSuccess, the other
 * request's untyped response at onSuccess.
 */
package com.garreren.tenant.app.ui.impl;

import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.data.Verify;
import com.garreren.tenant.app.entity.result.ResponseBody;

public interface UpdateMobileView extends BaseMvpView {
    void getCheckSuccess(ResponseBody<Verify> result);
    void onSuccess(ResponseBody result);
    void onFailed(String info);
}
