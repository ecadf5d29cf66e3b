package com.garreren.tenant.app.ui.impl;

import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.data.House;
import com.garreren.tenant.app.entity.data.StoreDetail;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;

/**
 * The store arrives via onSuccess and its houses via onHouseSuccess; failures of either as a
 * message string.
 */
public interface StoreDetailView extends BaseMvpView {

    void onSuccess(ResponseBody<StoreDetail> result);
    void onHouseSuccess(ResponseBody<PageResponseBody<House>> result);
    void onFailed(String msg);
}
