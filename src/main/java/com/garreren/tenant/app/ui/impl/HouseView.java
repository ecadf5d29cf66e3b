package com.garreren.tenant.app.ui.impl;

import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.data.Business;
import com.garreren.tenant.app.entity.data.District;
import com.garreren.tenant.app.entity.data.House;
import com.garreren.tenant.app.entity.data.Metro;
import com.garreren.tenant.app.entity.data.Station;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;

import java.util.List;

/**
 * Callbacks for a house search screen: paged houses plus district, metro, business-area and
 * station lists. A single failure method is shared by every request.
 */
public interface HouseView extends BaseMvpView {
    void onHouseSuccess(ResponseBody<PageResponseBody<House>> houseList);
    void onFailed(String info);
    void onDistrictSuccess(ResponseBody<List<District>> result);
    void onMetroSuccess(ResponseBody<List<Metro>> result);
    void onBusinessSuccess(ResponseBody<List<Business>> result);
    void onStationSuccess(ResponseBody<List<Station>> result);
}
