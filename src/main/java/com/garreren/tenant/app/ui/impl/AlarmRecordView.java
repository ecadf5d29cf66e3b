/*
 * Callbacks a screen implements to receive one page of alarm records, or a failure message.
 */
package com.garreren.tenant.app.ui.impl;

import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.data.AlarmRecord;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;

public interface AlarmRecordView extends BaseMvpView {
    void onSuccess(ResponseBody<PageResponseBody<AlarmRecord>> result);
    void onFailed(String info);
}
