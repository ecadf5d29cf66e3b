/*
 * Lists and deletes repair records for a RepairRecordView through RepairRecordModel: load fetches
 * one page of RepairRecord per RecordBody, and delete removes a record by int id. Load errors go
 * to onFailed but delete errors go to deleteFailed, so the view can keep a failed delete apart
 * from a failed page load. Both successes pass the whole ResponseBody on, and every view call is
 * made only when getMvpView() is non-null.
 */
package com.garreren.tenant.app.present.mine;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.entity.body.RecordBody;
import com.garreren.tenant.app.entity.data.RepairRecord;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.model.mine.RepairRecordModel;
import com.garreren.tenant.app.ui.impl.RepairRecordView;
import com.garreren.tenant.app.utils.net.factory.ResultException;

import rx.Subscriber;

public class RepairRecordPresent extends BaseMvpPresenter<RepairRecordView> {
    private RepairRecordModel model = new RepairRecordModel();

    public void load(RecordBody body) {
        model.load(body, new Subscriber<ResponseBody<PageResponseBody<RepairRecord>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                String msg = e instanceof ResultException ? e.getMessage() : "获取数据失败";
                if (getMvpView() != null)
                    getMvpView().onFailed(msg);
            }

            @Override
            public void onNext(ResponseBody<PageResponseBody<RepairRecord>> listResponseBody) {
                if (getMvpView() != null)
                    getMvpView().onSuccess(listResponseBody);
            }
        });

    }

    public void delete(int id) {
        // This presenter does not reload the page after a delete; deleteSuccess only receives the
        // raw ResponseBody.
        model.delete(id, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                String msg = e instanceof ResultException ? e.getMessage() : "删除失败";
                if (getMvpView() != null)
                    getMvpView().deleteFailed(msg);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null)
                    getMvpView().deleteSuccess(responseBody);

            }
        });

    }
}
