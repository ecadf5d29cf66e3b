/*
 * Callbacks for three separate requests, each with its own success and failure pair: the
 * SmartDetail, the SmartLock data, and a contact load whose response body is untyped.
 */
package com.garreren.tenant.app.ui.impl;

import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.data.SmartDetail;
import com.garreren.tenant.app.entity.data.SmartLock;
import com.garreren.tenant.app.entity.result.ResponseBody;

public interface SmartView extends BaseMvpView {
    void onSuccess(ResponseBody<SmartDetail> result);
    void onFailed(String info);
    void lockSuccess(ResponseBody<SmartLock> result);
    void lockFailed(String info);
    void loadContactSuccess(ResponseBody result);
    void loadContactFailed(String info);
}
