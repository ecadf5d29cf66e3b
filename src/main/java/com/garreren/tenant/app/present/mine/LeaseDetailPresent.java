/*
 * Fetches one lease record by id and hands it to a LeaseDetailView. The record is either a
 * start-of-lease agreement or a terminated lease, fetched through a LeaseDetailModel. load and
 * loadHistory differ only in which model method they call. Both report a ResponseBody<LeaseDetail>
 * to onSuccess and a message to onFailed, so the callback alone does not tell the view which one
 * answered.
 */
package com.garreren.tenant.app.present.mine;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.entity.data.LeaseDetail;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.model.mine.LeaseDetailModel;
import com.garreren.tenant.app.ui.impl.LeaseDetailView;
import com.garreren.tenant.app.utils.net.factory.ResultException;

import rx.Subscriber;

public class LeaseDetailPresent extends BaseMvpPresenter<LeaseDetailView> {

    /**
     * Shared by both lookups.
     */
    private LeaseDetailModel model = new LeaseDetailModel();


    /**
     * 加载【起租协议】详情信息
     */
    public void load(String id) {

        // The id string is passed to the model as received; it is not checked for null or empty
        // here.
        model.load(id, new Subscriber<ResponseBody<LeaseDetail>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String msg;

                // ResultException messages pass through; other errors become a generic
                // data-failure text.
                if (e instanceof ResultException) {
                    msg = e.getMessage();
                } else {
                    msg = "获取数据失败";
                }

                if (getMvpView() != null) {
                    getMvpView().onFailed(msg);
                }
            }

            @Override
            public void onNext(ResponseBody<LeaseDetail> responseBody) {
                if (getMvpView() != null) {
                    getMvpView().onSuccess(responseBody);
                }
            }
        });
    }


    /**
     * 加载【租约终止】详情信息
     */
    public void loadHistory(String id) {
        // Mirrors load, but calls the model's terminated-lease lookup.
        model.loadHistory(id, new Subscriber<ResponseBody<LeaseDetail>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String msg;

                if (e instanceof ResultException) {
                    msg = e.getMessage();
                } else {
                    msg = "获取数据失败";
                }

                // Same fallback text and callback as load, so a failure reads the same for either
                // kind of record.
                if (getMvpView() != null) {
                    getMvpView().onFailed(msg);
                }
            }

            @Override
            public void onNext(ResponseBody<LeaseDetail> responseBody) {
                if (getMvpView() != null) {
                    getMvpView().onSuccess(responseBody);
                }
            }
        });

    }



}
