/*
 * Loads a page of announcements, marks one as read and deletes one. Each operation calls an
 * AnnounceModel method and passes it an rx Subscriber. Each has its own success callback on
 * AnnounceView. Load and delete failures go to loadFailed and deleteFailed, carrying either the
 * ResultException message or a fixed fallback text. The presenter imposes no order between the
 * three calls.
 */
package com.garreren.tenant.app.present.mine;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.entity.body.AnnounceBody;
import com.garreren.tenant.app.entity.data.Announce;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.model.mine.AnnounceModel;
import com.garreren.tenant.app.ui.impl.AnnounceView;
import com.garreren.tenant.app.utils.net.factory.ResultException;

import rx.Subscriber;

public class AnnouncePresent extends BaseMvpPresenter<AnnounceView> {


    /**
     * Shared by all three operations for the presenter's lifetime.
     */
    private AnnounceModel model = new AnnounceModel();


    /**
     * 加载【公告】
     *
     * @param body
     */
    public void load(AnnounceBody body) {

        // The whole paged response is passed to loadSuccess; reading the paging fields is left to
        // the view.
        model.load(body, new Subscriber<ResponseBody<PageResponseBody<Announce>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String msg;

                // ResultException messages are shown as they are; any other error gets a generic
                // data-failure text.
                if (e instanceof ResultException) {
                    msg = e.getMessage();
                } else {
                    msg = "获取数据失败";
                }

                if (getMvpView() != null) {
                    getMvpView().loadFailed(msg);
                }
            }

            @Override
            public void onNext(ResponseBody<PageResponseBody<Announce>> responseBody) {
                if (getMvpView() != null) {
                    getMvpView().loadSuccess(responseBody);
                }
            }
        });
    }

    /**
     * 标记已读
     *
     * @param notificationId
     */
    public void remark(int notificationId) {

        model.remark(notificationId, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // remarkSuccess receives the bare ResponseBody, which carries no typed payload
                // here.
                if (getMvpView() != null) {
                    getMvpView().remarkSuccess(responseBody);
                }
            }
        });
    }

    /**
     * 删除公告信息
     *
     * @param notificationId
     */
    public void delete(int notificationId) {

        // Takes the same notificationId key as remark, but reports through its own deleteSuccess
        // and deleteFailed callbacks.
        model.delete(notificationId, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String msg;
                // The fallback is a delete-specific text, so the view still has a reason to show
                // when the error is not a ResultException.
                if (e instanceof ResultException) {
                    msg = e.getMessage();
                } else {
                    msg = "删除失败";
                }
                if (getMvpView() != null) {
                    getMvpView().deleteFailed(msg);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null) {
                    getMvpView().deleteSuccess(responseBody);
                }
            }
        });
    }


}
