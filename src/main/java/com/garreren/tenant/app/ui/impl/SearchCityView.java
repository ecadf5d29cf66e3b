package com.garreren.tenant.app.ui.impl;

import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.data.City;
import com.garreren.tenant.app.entity.result.ResponseBody;

import java.util.List;

/**
 * The open cities arrive via onSuccess; failures as a message string.
 */
public interface SearchCityView extends BaseMvpView {

    void onSuccess(ResponseBody<List<City>> result);
    void onFailed(String msg);
}
