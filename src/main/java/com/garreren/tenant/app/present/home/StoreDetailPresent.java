/*
 * Backs the store detail screen with two requests through StoreDetailModel. load fetches a store's
 * details by id, and loadHouse fetches a page of its houses for a CommonBody filter. Results go to
 * onSuccess and onHouseSuccess on StoreDetailView. Failures of either request go to the same
 * onFailed callback with a message.
 */
package com.garreren.tenant.app.present.home;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.entity.body.CommonBody;
import com.garreren.tenant.app.entity.data.House;
import com.garreren.tenant.app.entity.data.StoreDetail;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.model.home.StoreDetailModel;
import com.garreren.tenant.app.ui.impl.StoreDetailView;
import com.garreren.tenant.app.utils.net.factory.ResultException;

import rx.Subscriber;

public class StoreDetailPresent extends BaseMvpPresenter<StoreDetailView> {

    private StoreDetailModel model = new StoreDetailModel();

    public void load(int id){
        model.loadDetail(id, new Subscriber<ResponseBody<StoreDetail>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                // This is the fallback text for errors that are not a ResultException; a
                // ResultException shows its own message instead.
                String msg = "获取分店详情失败";
                if (e instanceof ResultException){
                    msg = e.getMessage();
                }
                if (getMvpView() != null){
                    getMvpView().onFailed(msg);
                }
            }

            @Override
            public void onNext(ResponseBody<StoreDetail> body) {

                // The null check drops the reply when no view is attached.
                if (getMvpView() != null){
                    getMvpView().onSuccess(body);
                }
            }
        });
    }

    public void loadHouse(CommonBody body){
        model.loadHouse(body, new Subscriber<ResponseBody<PageResponseBody<House>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Both requests report through onFailed, so the view cannot tell from the callback
                // which one failed; only the fallback text differs, and here it is 加载失败.
                String msg = "加载失败";
                if (e instanceof ResultException){
                    msg = e.getMessage();
                }
                if (getMvpView() != null){
                    getMvpView().onFailed(msg);
                }
            }

            @Override
            public void onNext(ResponseBody<PageResponseBody<House>> pageResponseBodyResponseBody) {
                if (getMvpView() != null){
                    getMvpView().onHouseSuccess(pageResponseBodyResponseBody);
                }
            }
        });

    }
}
