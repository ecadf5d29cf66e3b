/*
 * Shows and withdraws a single repair request by its int id through RepairDetailModel. load
 * fetches the RepairDetail for onSuccess, and cancle asks the model to revoke the request,
 * reporting to cancleSuccess. Both errors go to onFailed, so the view learns which request failed
 * only from the fallback text or the ResultException message. View calls are made only when
 * getMvpView() is non-null, and the id is passed on unchecked.
 */
package com.garreren.tenant.app.present.mine;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.entity.data.RepairDetail;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.model.mine.RepairDetailModel;
import com.garreren.tenant.app.ui.impl.RepairDetailView;
import com.garreren.tenant.app.utils.net.factory.ResultException;

import rx.Subscriber;

public class RepairDetailPresent extends BaseMvpPresenter<RepairDetailView> {
    private RepairDetailModel model = new RepairDetailModel();

    public void load(int id) {
        model.load(id, new Subscriber<ResponseBody<RepairDetail>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                String msg = e instanceof ResultException ? e.getMessage() : "获取详情失败";
                if (getMvpView() != null)
                    getMvpView().onFailed(msg);
            }

            @Override
            public void onNext(ResponseBody<RepairDetail> responseBody) {
                if (getMvpView() != null)
                    getMvpView().onSuccess(responseBody);
            }
        });

    }

    public void cancle(int id) {
        // This presenter does not reload the detail after a cancellation; cancleSuccess receives
        // only the raw ResponseBody.
        model.cancle(id, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                // A ResultException keeps its message; any other error shows the fixed
                // revoke-failed text.
                String msg = e instanceof ResultException ? e.getMessage() : "撤销失败";
                if (getMvpView() != null)
                    getMvpView().onFailed(msg);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null)
                    getMvpView().cancleSuccess(responseBody);
            }
        });

    }
}
