package com.garreren.tenant.app.ui.impl;

import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.data.HouseDetail;
import com.garreren.tenant.app.entity.result.ResponseBody;

/**
 * House detail callbacks covering the detail load, creation and add results, failures, and a
 * not-logged-in signal.
 */
public interface HouseDetailView extends BaseMvpView {
    void onSuccess(ResponseBody<HouseDetail> result);
    void onFailed(String info);
    void createSuccess(ResponseBody result);
    void addSuccess(ResponseBody result);
    void addFailed(String info);
    /**
     * Carries a request code, which the screen can use to route the result of the login it starts.
     */
    void noLogin(int requestCode);
}
