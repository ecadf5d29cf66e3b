/*
 * Drives the apartment detail screen: each public method asks ApartDetailModel for one kind of
 * data, wraps the reply in a fresh RxJava Subscriber and forwards it to a matching callback on
 * ApartDetailView. The lookups cover metro lines, the stations of a line, the business areas of a
 * region code, the districts of a city, a page of apartments and the info of one apartment. Every
 * callback checks getMvpView for null first, so a reply that arrives with no view attached is
 * dropped. The presenter keeps no request state, so calls are independent and may overlap.
 */
package com.garreren.tenant.app.present.home;

import android.util.Log;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.entity.body.CommonBody;
import com.garreren.tenant.app.entity.data.ApartInfo;
import com.garreren.tenant.app.entity.data.Apartment;
import com.garreren.tenant.app.entity.data.Business;
import com.garreren.tenant.app.entity.data.District;
import com.garreren.tenant.app.entity.data.Metro;
import com.garreren.tenant.app.entity.data.Station;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.model.home.ApartDetailModel;
import com.garreren.tenant.app.ui.impl.ApartDetailView;
import com.garreren.tenant.app.utils.net.factory.ResultException;

import java.util.List;

import rx.Subscriber;

public class ApartDetailPresent extends BaseMvpPresenter<ApartDetailView> {

    /**
     * One model serves the presenter, but each call creates its own Subscriber because an RxJava
     * Subscriber is meant for a single subscription.
     */
    private ApartDetailModel model = new ApartDetailModel();

    //查询所有地铁
    public void loadMetro(CommonBody body) {
        model.loadMetro(body, new Subscriber<ResponseBody<List<Metro>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("error", "" + e.getMessage());
            }

            @Override
            public void onNext(ResponseBody<List<Metro>> listResponseBody) {
                // The null check drops a reply when no view is attached, instead of calling a
                // method on null.
                if (getMvpView() != null) {
                    getMvpView().onMetroSuccess(listResponseBody);
                }
            }
        });
    }

    //查询某地铁下所有站点
    public void loadStation(Long id) {
        model.loadStation(id, new Subscriber<ResponseBody<List<Station>>>() {
            @Override
            public void onCompleted() {

            }

            // Station failures end the request without any view callback, so the view hears only
            // of a successful station list.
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
                Log.e("error", "" + e.getMessage());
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
                if (getMvpView() != null) {
                    getMvpView().onSuccess(body);
                }
            }
        });
    }

    /**
     * Loads one apartment's info by id and passes the reply to loadInfoSuccess; a failure produces
     * no view callback.
     */
    public void loadApartInfo(int id){
        model.loadApartInfo(id, new Subscriber<ResponseBody<ApartInfo>>(){
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResponseBody<ApartInfo> apartInfoResponseBody) {
                if (getMvpView() != null){
                    getMvpView().loadInfoSuccess(apartInfoResponseBody);
                }
            }
        });
    }
}
