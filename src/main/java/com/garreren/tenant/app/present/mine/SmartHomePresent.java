/*
 * Fetches a list of Tenant records through SmartHomeModel and hands the outcome to the attached
 * SmartHomeView. Each call to load starts a new subscription. A response goes to onSuccess and an
 * error goes to onFailed; onCompleted does nothing.
 */
package com.garreren.tenant.app.present.mine;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.entity.data.Tenant;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.model.mine.SmartHomeModel;
import com.garreren.tenant.app.ui.impl.SmartHomeView;
import com.garreren.tenant.app.utils.net.factory.ResultException;

import java.util.List;

import rx.Subscriber;

public class SmartHomePresent extends BaseMvpPresenter<SmartHomeView> {

    private SmartHomeModel model = new SmartHomeModel();

    public void load(){
        model.load(new Subscriber<ResponseBody<List<Tenant>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A ResultException passes its own message to the view, while any other throwable
                // is replaced by a fixed fallback text for a failed data load.
                String des=e instanceof ResultException ? e.getMessage():"获取数据失败";

                // The view is checked for null before each callback, so when getMvpView returns
                // null the result is dropped instead of throwing.
                if (null!=getMvpView()) {
                    getMvpView().onFailed(des);
                }
            }

            @Override
            public void onNext(ResponseBody<List<Tenant>> tenantResponseBody) {
                if (null!=getMvpView()) {
                    getMvpView().onSuccess(tenantResponseBody);
                }
            }
        });
    }
}
