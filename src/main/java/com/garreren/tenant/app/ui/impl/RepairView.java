package com.garreren.tenant.app.ui.impl;

import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.data.Lease;
import com.garreren.tenant.app.entity.data.RepairType;
import com.garreren.tenant.app.entity.result.ResponseBody;

import java.util.List;

/**
 * Callbacks for a repair request screen: the tenant's leases, the repair types, and the submit
 * result, with separate failure hooks for loading and for submitting.
 */
public interface RepairView extends BaseMvpView {
    void onSuccess(ResponseBody<List<Lease>> result);
    void onFailed(String info);
    void loadTypeSuccess(ResponseBody<List<RepairType>> result);
    void submitSuccess(ResponseBody result);
    void submitFailed(String info);
}
