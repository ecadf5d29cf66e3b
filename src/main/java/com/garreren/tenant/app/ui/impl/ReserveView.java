package com.garreren.tenant.app.ui.impl;

import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.data.Reserve;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;

/**
 * Cancel and delete share operetaSuccess, told apart by the caller's type.
 */
public interface ReserveView extends BaseMvpView {
    void onSuccess(ResponseBody<PageResponseBody<Reserve>> result);
    void onFailed(String info);
    void operetaSuccess(int type, ResponseBody result);
    void operateFailed(String info);
}
