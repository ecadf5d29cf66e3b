/*
 * Supports a repair submission form through RepairModel: loadLease fetches a list of Lease,
 * loadType fetches a list of RepairType, and submit posts a RepairBody. The two loads are
 * independent and may complete in any order, each with its own success callback (onSuccess,
 * loadTypeSuccess). Error reporting differs per call: loadLease and submit use submitFailed, while
 * loadType uses onFailed.
 */
package com.garreren.tenant.app.present.mine;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.entity.body.RepairBody;
import com.garreren.tenant.app.entity.data.Lease;
import com.garreren.tenant.app.entity.data.RepairType;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.model.mine.RepairModel;
import com.garreren.tenant.app.ui.impl.RepairView;
import com.garreren.tenant.app.utils.net.factory.ResultException;

import java.util.List;

import rx.Subscriber;

public class RepairPresent extends BaseMvpPresenter<RepairView> {
    private RepairModel model = new RepairModel();

    public void loadLease() {
        model.loadLease(new Subscriber<ResponseBody<List<Lease>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                // Lease load errors are reported through submitFailed rather than onFailed,
                // carrying the ResultException message or a fixed lease-load failure text.
                if (getMvpView() != null) getMvpView().submitFailed(e instanceof ResultException ? e.getMessage() : "获取租约失败");
            }

            @Override
            public void onNext(ResponseBody<List<Lease>> listResponseBody) {
                if (getMvpView() != null)
                    getMvpView().onSuccess(listResponseBody);
            }
        });

    }

    public void loadType() {
        model.loadTypes(new Subscriber<ResponseBody<List<RepairType>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Every loadType error reaches onFailed with an empty string instead of the
                // exception's text, whatever the exception type.
                if (getMvpView() != null)
                    getMvpView().onFailed("");
            }

            @Override
            public void onNext(ResponseBody<List<RepairType>> listResponseBody) {
                if (getMvpView() != null)
                    getMvpView().loadTypeSuccess(listResponseBody);
            }
        });

    }

    public void submit(RepairBody body) {
        // The body is sent as given, and submitSuccess receives the raw ResponseBody.
        model.submit(body, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String msg = e instanceof ResultException ? e.getMessage() : "提交失败";
                if (getMvpView() != null)
                    getMvpView().submitFailed(msg);

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null)
                    getMvpView().submitSuccess(responseBody);
            }
        });


    }
}
