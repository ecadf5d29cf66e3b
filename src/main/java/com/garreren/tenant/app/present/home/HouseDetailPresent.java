/*
 * Backs the house detail screen with three independent requests through HouseDetailModel. load
 * fetches one house by id, addWish saves it as a wish, and create books a visit from a
 * ReserveBody. Each request has its own Subscriber that forwards success to a distinct view
 * callback. Failures become a message, using a ResultException's text when present and a fixed
 * fallback otherwise.
 */
package com.garreren.tenant.app.present.home;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.entity.body.ReserveBody;
import com.garreren.tenant.app.entity.body.WishBody;
import com.garreren.tenant.app.entity.data.HouseDetail;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.model.home.HouseDetailModel;
import com.garreren.tenant.app.ui.impl.HouseDetailView;
import com.garreren.tenant.app.utils.net.factory.ResultException;

import rx.Subscriber;

public class HouseDetailPresent extends BaseMvpPresenter<HouseDetailView> {

    private HouseDetailModel model = new HouseDetailModel();

    /**
     * Success goes to onSuccess and failure goes to onFailed, with the fallback text 获取房源数据失败.
     */
    public void load(int id) {
        model.load(id, new Subscriber<ResponseBody<HouseDetail>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String msg = "获取房源数据失败";
                if (e instanceof ResultException) {
                    msg = e.getMessage();
                }
                if (getMvpView() != null) {
                    getMvpView().onFailed(msg);
                }
            }

            @Override
            public void onNext(ResponseBody<HouseDetail> body) {
                if (getMvpView() != null) {
                    getMvpView().onSuccess(body);
                }
            }
        });
    }

    public void addWish(WishBody body) {
        model.addWish(body, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Wish failures go to addFailed rather than onFailed, with the fallback text 收藏失败,
                // so the view can tell them apart from load errors.
                String msg = "收藏失败";
                if (e instanceof ResultException) {
                    msg = e.getMessage();
                }
                if (getMvpView() != null) {
                    getMvpView().addFailed(msg);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    getMvpView().addSuccess(responseBody);
                }
            }
        });
    }

    /**
     * Booking a visit shares onFailed with load, so the view receives both failures through the
     * same callback; only the fallback text 预约失败 differs.
     */
    public void create(ReserveBody body) {
        model.createVisitingHouse(body, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String msg = "预约失败";
                if (e instanceof ResultException) {
                    msg = e.getMessage();
                }
                if (getMvpView() != null) {
                    getMvpView().onFailed(msg);
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                if (getMvpView() != null) {
                    getMvpView().createSuccess(body);
                }
            }
        });
    }

}
