/*
 * Loads a page of Payment records for a RentPayView through RentPayModel, using the given
 * RentPayBody. The ResponseBody wrapping the PageResponseBody goes to onSuccess and errors go to
 * onFailed, each only when getMvpView() is non-null.
 */
package com.garreren.tenant.app.present.mine;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.entity.body.RentPayBody;
import com.garreren.tenant.app.entity.data.Payment;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.model.mine.RentPayModel;
import com.garreren.tenant.app.ui.impl.RentPayView;

import rx.Subscriber;

public class RentPayPresent extends BaseMvpPresenter<RentPayView> {
    private RentPayModel model = new RentPayModel();

    public void load(RentPayBody body) {
        model.load(body, new Subscriber<ResponseBody<PageResponseBody<Payment>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                // Passes e.getMessage() for every exception type, with no fallback text, and
                // Throwable.getMessage() returns null when no message was set.
                if (getMvpView() != null) getMvpView().onFailed(e.getMessage());
            }

            @Override
            public void onNext(ResponseBody<PageResponseBody<Payment>> pageResponseBodyResponseBody) {

                if (getMvpView() != null)
                    getMvpView().onSuccess(pageResponseBodyResponseBody);
            }
        });

    }

}
