/*
 * Serves the apartment list screen through ApartmentModel with metro lines, stations, business
 * areas, districts and a page of apartments, each forwarded to ApartmentView. Every request gets a
 * new Subscriber whose onNext passes the ResponseBody to the view only when getMvpView is not
 * null. Only loadApartments reports failures to the view. The four filter lookups have empty
 * onError handlers, so a failed lookup calls nothing on the view.
 */
package com.garreren.tenant.app.present.home;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.entity.body.CommonBody;
import com.garreren.tenant.app.entity.data.Apartment;
import com.garreren.tenant.app.entity.data.Business;
import com.garreren.tenant.app.entity.data.District;
import com.garreren.tenant.app.entity.data.Metro;
import com.garreren.tenant.app.entity.data.Station;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.model.home.ApartmentModel;
import com.garreren.tenant.app.ui.impl.ApartmentView;
import com.garreren.tenant.app.utils.net.factory.ResultException;

import java.util.List;

import rx.Subscriber;

public class ApartmentPresent extends BaseMvpPresenter<ApartmentView> {
    /**
     * The presenter owns this model instance and holds no other state, so requests are
     * independent.
     */
    private ApartmentModel model = new ApartmentModel();

    //查询所有地铁
    public void loadMetro(CommonBody body) {
        model.loadMetro(body, new Subscriber<ResponseBody<List<Metro>>>() {
            @Override
            public void onCompleted() {

            }

            // An error here reaches neither the view nor the log, so a caller waiting for
            // onMetroSuccess gets no signal of failure.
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
        // The id selects the metro line whose stations are listed and is passed to the model
        // unchanged.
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

    //查询公寓列表
    public void loadApartments(CommonBody body) {
        model.loadApartments(body, new Subscriber<ResponseBody<PageResponseBody<Apartment>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String msg = "获取数据失败";
                if (e instanceof ResultException) {
                    msg = e.getMessage();
                }
                if (getMvpView() != null) {
                    getMvpView().onFailed(msg);
                }
            }

            @Override
            public void onNext(ResponseBody<PageResponseBody<Apartment>> body) {
                // The whole ResponseBody, including its paging data, goes to onSuccess, leaving
                // the unwrapping to the view.
                if (getMvpView() != null) {
                    getMvpView().onSuccess(body);
                }
            }
        });
    }
}
