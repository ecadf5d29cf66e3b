package com.garreren.tenant.app.ui.impl;

import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.data.RepairDetail;
import com.garreren.tenant.app.entity.result.ResponseBody;

/**
 * Repair detail callbacks: the detail, the result of cancelling the repair, and a shared failure
 * message.
 */
public interface RepairDetailView extends BaseMvpView {
    void onSuccess(ResponseBody<RepairDetail> result);
    void cancleSuccess(ResponseBody result);
    void onFailed(String info);
}
