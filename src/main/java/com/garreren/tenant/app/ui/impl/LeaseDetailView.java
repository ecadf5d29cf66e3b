package com.garreren.tenant.app.ui.impl;

import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.data.LeaseDetail;
import com.garreren.tenant.app.entity.result.ResponseBody;

/**
 * Callbacks for a lease detail screen that deliver one lease detail or a failure message.
 */
public interface LeaseDetailView extends BaseMvpView {

    void onSuccess(ResponseBody<LeaseDetail> result);
    void onFailed(String info);
}
