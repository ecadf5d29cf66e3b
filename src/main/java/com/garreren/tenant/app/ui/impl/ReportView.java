package com.garreren.tenant.app.ui.impl;

import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.result.ResponseBody;

import java.util.List;

/**
 * Report screen callbacks: the submit result, the list of upload results, a failure message, and
 * an upload failure that carries no message.
 */
public interface ReportView extends BaseMvpView {
    void onSuccess(ResponseBody result);
    void uploadSuccess(ResponseBody<List<String>> result);
    void uploadFailed();
    void onFailed(String info);
}
