/*
 * Fetches a page of lock alarm records for an AlarmRecordView. load hands the request body to an
 * AlarmRecordModel together with an rx Subscriber whose callbacks forward the outcome to the view.
 * A successful reply goes to onSuccess untouched, and an error becomes a message for onFailed.
 */
package com.garreren.tenant.app.present.mine;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.entity.body.LockRecordBody;
import com.garreren.tenant.app.entity.data.AlarmRecord;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.model.mine.AlarmRecordModel;
import com.garreren.tenant.app.ui.impl.AlarmRecordView;
import com.garreren.tenant.app.utils.net.factory.ResultException;

import rx.Subscriber;

public class AlarmRecordPresent extends BaseMvpPresenter<AlarmRecordView> {

    /**
     * One model per presenter, created with it and reused for every load call.
     */
    private AlarmRecordModel model = new AlarmRecordModel();


    /**
     * 加载开锁报警记录
     */
    public void load(final LockRecordBody body) {
        model.load(body, new Subscriber<ResponseBody<PageResponseBody<AlarmRecord>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String msg;

                // A ResultException keeps its own message; any other error type is replaced by a
                // fixed alarm-record failure text.
                if (e instanceof ResultException) {
                    msg = e.getMessage();
                } else {
                    msg = "获取报警记录失败";
                }

                // When the reply arrives, getMvpView may return null, so each callback checks for
                // it and drops the result in that case.
                if (getMvpView() != null) {
                    getMvpView().onFailed(msg);
                }
            }

            @Override
            public void onNext(ResponseBody<PageResponseBody<AlarmRecord>> responseBody) {
                if (getMvpView() != null) {
                    getMvpView().onSuccess(responseBody);
                }

            }
        });
    }
}
