/*
 * Callbacks for an apartment detail screen: paged apartments, district, metro, business-area and
 * station lists for filtering, and the apartment info. Only a single generic failure method
 * exists.
 */
package com.garreren.tenant.app.ui.impl;

import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.data.ApartInfo;
import com.garreren.tenant.app.entity.data.Apartment;
import com.garreren.tenant.app.entity.data.Business;
import com.garreren.tenant.app.entity.data.District;
import com.garreren.tenant.app.entity.data.Metro;
import com.garreren.tenant.app.entity.data.Station;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;

import java.util.List;

public interface ApartDetailView extends BaseMvpView {
    void onSuccess(ResponseBody<PageResponseBody<Apartment>> result);
    void onFailed(String reason);
    void onDistrictSuccess(ResponseBody<List<District>> result);
    void onMetroSuccess(ResponseBody<List<Metro>> result);
    void onBusinessSuccess(ResponseBody<List<Business>> result);
    void onStationSuccess(ResponseBody<List<Station>> result);
    /**
     * Carries the single apartment info result; this is the only callback here that ApartmentView
     * lacks.
     */
    void loadInfoSuccess(ResponseBody<ApartInfo> result);
}
