/*
 * Loads lease lists for a LeaseView. load fetches current start-of-lease agreements and
 * loadHistory fetches terminated leases, both through a LeaseModel and with no arguments. Both
 * feed the same onSuccess with a ResponseBody<List<Lease>> and the same onFailed, so the callback
 * alone does not tell the view which list arrived.
 */
package com.garreren.tenant.app.present.mine;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.entity.data.Lease;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.model.mine.LeaseModel;
import com.garreren.tenant.app.ui.impl.LeaseView;
import com.garreren.tenant.app.utils.net.factory.ResultException;

import java.util.List;

import rx.Subscriber;

public class LeasePresent extends BaseMvpPresenter<LeaseView> {

    /**
     * One model, reused by both list requests.
     */
    private LeaseModel model = new LeaseModel();

    /**
     * 加载【起租协议】列表
     */
    public void load() {
        model.load(new Subscriber<ResponseBody<List<Lease>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String msg;

                // A ResultException keeps its message; any other error yields a generic
                // load-failure text.
                if (e instanceof ResultException) {
                    msg = e.getMessage();
                } else {
                    msg = "加载失败";
                }

                if (getMvpView() != null) {
                    getMvpView().onFailed(msg);
                }
            }

            @Override
            public void onNext(ResponseBody<List<Lease>> responseBody) {

                // The list arrives wrapped in its ResponseBody, and an empty list is passed on
                // like any other.
                if (getMvpView() != null) {
                    getMvpView().onSuccess(responseBody);
                }
            }
        });

    }

    /**
     * 加载【租约终止】列表
     */
    public void loadHistory() {
        // Identical to load except for the model's history call.
        model.loadHistory(new Subscriber<ResponseBody<List<Lease>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String msg;

                if (e instanceof ResultException) {
                    msg = e.getMessage();
                } else {
                    msg = "加载失败";
                }

                // Dropped if getMvpView returns null when the error arrives.
                if (getMvpView() != null) {
                    getMvpView().onFailed(msg);
                }
            }

            @Override
            public void onNext(ResponseBody<List<Lease>> responseBody) {

                if (getMvpView() != null) {
                    getMvpView().onSuccess(responseBody);
                }
            }
        });
    }


}
