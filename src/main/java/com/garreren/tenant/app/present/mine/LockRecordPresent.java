/*
 * Fetches a page of door-unlock records for a LockRecordView by passing a LockRecordBody to a
 * LockRecordModel together with an rx Subscriber. The paged reply reaches onSuccess whole. Errors
 * become onFailed messages, using the ResultException text when there is one.
 */
package com.garreren.tenant.app.present.mine;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.entity.body.LockRecordBody;
import com.garreren.tenant.app.entity.data.LockRecord;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.model.mine.LockRecordModel;
import com.garreren.tenant.app.ui.impl.LockRecordView;
import com.garreren.tenant.app.utils.net.factory.ResultException;

import rx.Subscriber;

public class LockRecordPresent extends BaseMvpPresenter<LockRecordView> {

    /**
     * Created with the presenter and reused for each page request.
     */
    private LockRecordModel model = new LockRecordModel();


    /**
     * 加载开锁记录
     *
     * @param body
     */
    public void load(final LockRecordBody body) {
        model.load(body, new Subscriber<ResponseBody<PageResponseBody<LockRecord>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String msg;

                // Other error types fall back to a fixed unlock-record failure message.
                if (e instanceof ResultException) {
                    msg = e.getMessage();
                } else {
                    msg = "获取开锁记录失败";
                }

                // Skipped if getMvpView returns null when the error arrives.
                if (getMvpView() != null) {
                    getMvpView().onFailed(msg);
                }
            }

            @Override
            public void onNext(ResponseBody<PageResponseBody<LockRecord>> responseBody) {
                if (getMvpView() != null) {
                    getMvpView().onSuccess(responseBody);
                }

            }
        });
    }

}
