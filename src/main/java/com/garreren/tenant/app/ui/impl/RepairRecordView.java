package com.garreren.tenant.app.ui.impl;

import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.data.RepairRecord;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;

/**
 * Repair history callbacks: paged loading and delete results, each with its own failure method.
 */
public interface RepairRecordView extends BaseMvpView {
    void onSuccess(ResponseBody<PageResponseBody<RepairRecord>> result);
    void onFailed(String info);
    void deleteSuccess(ResponseBody result);
    void deleteFailed(String info);
}
