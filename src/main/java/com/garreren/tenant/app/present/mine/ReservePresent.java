/*
 * Manages reservation records for a ReserveView through ReserveModel. load fetches a page of
 * Reserve per ReservePageBody, while delete and cancle act on one reservation described by an
 * ItemReserveBody. delete and cancle share the operateFailed and operetaSuccess callbacks. Each
 * therefore takes an int type that it never sends to the model but echoes back to operetaSuccess,
 * which is the only value in the success callback that separates their results. Load errors go to
 * onFailed instead.
 */
package com.garreren.tenant.app.present.mine;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.entity.body.ItemReserveBody;
import com.garreren.tenant.app.entity.body.ReservePageBody;
import com.garreren.tenant.app.entity.data.Reserve;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.model.mine.ReserveModel;
import com.garreren.tenant.app.ui.impl.ReserveView;
import com.garreren.tenant.app.utils.net.factory.ResultException;

import rx.Subscriber;

public class ReservePresent extends BaseMvpPresenter<ReserveView> {
    private ReserveModel model = new ReserveModel();

    public void load(ReservePageBody body) {
        model.load(body, new Subscriber<ResponseBody<PageResponseBody<Reserve>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String mgs = e instanceof ResultException ? e.getMessage() : "获取预约记录失败";
                if (getMvpView() != null)
                    getMvpView().onFailed(mgs);

            }

            @Override
            public void onNext(ResponseBody<PageResponseBody<Reserve>> pageResponseBodyResponseBody) {

                if (getMvpView() != null)
                    getMvpView().onSuccess(pageResponseBodyResponseBody);
            }
        });
    }

    /**
     * Example: delete(2, body) succeeding calls operetaSuccess(2, responseBody). On failure the
     * type is not passed along, so operateFailed can tell delete from cancle only by its message
     * text.
     */
    public void delete(int type, ItemReserveBody body) {
        model.delete(body, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                String mgs = e instanceof ResultException ? e.getMessage() : "删除失败";
                if (getMvpView() != null)
                    getMvpView().operateFailed(mgs);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null)
                    getMvpView().operetaSuccess(type, responseBody);
            }
        });
    }

    /**
     * Same shape as delete, but it calls model.cancle and its fallback is the cancel-failed text
     * instead of the delete-failed one.
     */
    public void cancle(int type, ItemReserveBody body) {
        model.cancle(body, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String mgs = e instanceof ResultException ? e.getMessage() : "取消失败";
                if (getMvpView() != null)
                    getMvpView().operateFailed(mgs);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null)
                    getMvpView().operetaSuccess(type, responseBody);
            }
        });

    }
}
