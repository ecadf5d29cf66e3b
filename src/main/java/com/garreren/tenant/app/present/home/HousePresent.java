/*
 * Drives the house list screen through HouseModel. Four lookups supply filter options: metro
 * lines, the stations of a line, the business areas of a region code and the districts of a city.
 * loadHouse fetches a page of houses for a CommonBody filter. Each call creates a one-use
 * Subscriber and forwards the ResponseBody to a HouseView callback only when getMvpView is not
 * null. Only loadHouse reports errors, through onFailed; a failed filter lookup calls nothing on
 * the view.
 */
package com.garreren.tenant.app.present.home;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.entity.body.CommonBody;
import com.garreren.tenant.app.entity.data.Business;
import com.garreren.tenant.app.entity.data.District;
import com.garreren.tenant.app.entity.data.House;
import com.garreren.tenant.app.entity.data.Metro;
import com.garreren.tenant.app.entity.data.Station;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.model.home.HouseModel;
import com.garreren.tenant.app.ui.impl.HouseView;
import com.garreren.tenant.app.utils.net.factory.ResultException;

import java.util.List;

import rx.Subscriber;

public class HousePresent extends BaseMvpPresenter<HouseView> {
    /**
     * The model is created with the presenter and reused for every request.
     */
    private HouseModel model = new HouseModel();

    //查询所有地铁
    public void loadMetro(CommonBody body) {
        model.loadMetro(body, new Subscriber<ResponseBody<List<Metro>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResponseBody<List<Metro>> listResponseBody) {
                if (getMvpView() != null) {
                    getMvpView().onMetroSuccess(listResponseBody);
                }
            }
        });
    }

    //查询某地铁下所有站点
    public void loadStation(Long id) {
        // The station lookup takes the metro line id and sends its result to onStationSuccess;
        // like the other filter lookups, it has no failure callback.
        model.loadStation(id, new Subscriber<ResponseBody<List<Station>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResponseBody<List<Station>> listResponseBody) {
                if (getMvpView() != null) {
                    getMvpView().onStationSuccess(listResponseBody);
                }
            }
        });
    }

    //查询某区域下所有贸易圈
    public void loadBusiness(String code) {
        // Business areas are looked up by a region code string, not by a numeric id.
        model.loadBusiness(code, new Subscriber<ResponseBody<List<Business>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResponseBody<List<Business>> listResponseBody) {
                if (getMvpView() != null) {
                    getMvpView().onBusinessSuccess(listResponseBody);
                }
            }
        });
    }

    //查询城市下所有行政区域
    public void loadDistrict(CommonBody body) {
        model.loadDistrict(body, new Subscriber<ResponseBody<List<District>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResponseBody<List<District>> listResponseBody) {
                if (getMvpView() != null) {
                    getMvpView().onDistrictSuccess(listResponseBody);
                }
            }
        });
    }

    //查询房源列表
    public void loadHouse(CommonBody body) {
        model.loadHouse(body, new Subscriber<ResponseBody<PageResponseBody<House>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // For a ResultException the view shows getMessage(); a network or parsing
                // exception shows 加载失败 instead.
                String msg = "加载失败";
                if (e instanceof ResultException) {
                    msg = e.getMessage();
                }
                if (getMvpView() != null) {
                    getMvpView().onFailed(msg);
                }
            }

            @Override
            public void onNext(ResponseBody<PageResponseBody<House>> body) {
                // House pages go to onHouseSuccess, a callback separate from the four filter
                // callbacks.
                if (getMvpView() != null) {
                    getMvpView().onHouseSuccess(body);
                }
            }
        });
    }
}
