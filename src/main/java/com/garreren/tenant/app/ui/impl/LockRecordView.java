package com.garreren.tenant.app.ui.impl;

import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.data.LockRecord;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;

/**
 * Callbacks that deliver one page of lock records, or a failure message.
 */
public interface LockRecordView extends BaseMvpView {
    void onSuccess(ResponseBody<PageResponseBody<LockRecord>> result);
    void onFailed(String info);
}
