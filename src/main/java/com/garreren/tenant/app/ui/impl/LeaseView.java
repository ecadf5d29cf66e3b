package com.garreren.tenant.app.ui.impl;

import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.data.Lease;
import com.garreren.tenant.app.entity.result.ResponseBody;

import java.util.List;

/**
 * Lease list callbacks; the leases arrive as a plain list rather than a paged body.
 */
public interface LeaseView extends BaseMvpView {
    void onSuccess(ResponseBody<List<Lease>> result);
    void onFailed(String info);
}
