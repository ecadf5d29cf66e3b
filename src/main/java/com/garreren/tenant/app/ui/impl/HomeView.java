package com.garreren.tenant.app.ui.impl;

import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.data.House;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;

/**
 * Home screen callbacks that deliver one page of houses or a failure message.
 */
public interface HomeView extends BaseMvpView {

    void loadSuccess(ResponseBody<PageResponseBody<House>> result);
    void loadFailed(String info);
}
