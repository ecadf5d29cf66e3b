/*
 * Callback contract for a presenter that loads a list of Tenant records: the list on success,
 * otherwise a failure message string.
 */
package com.garreren.tenant.app.ui.impl;

import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.data.Tenant;
import com.garreren.tenant.app.entity.result.ResponseBody;

import java.util.List;

public interface SmartHomeView extends BaseMvpView {
    void onSuccess(ResponseBody<List<Tenant>> result);
    void onFailed(String info);
}
