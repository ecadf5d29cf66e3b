package com.garreren.tenant.app.ui.impl;

import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.data.Payment;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;

/**
 * Rent payment callbacks that deliver one page of payments or a failure message.
 */
public interface RentPayView extends BaseMvpView {
    void onSuccess(ResponseBody<PageResponseBody<Payment>> result);
    void onFailed(String info);
}
