/*
 * Loads a MessageInfo through MessageModel and hands the whole ResponseBody to
 * MessageView.onSuccess, or a message to onFailed on error. The view is reached only when
 * getMvpView() is non-null.
 */
package com.garreren.tenant.app.present.mine;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.entity.data.MessageInfo;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.model.mine.MessageModel;
import com.garreren.tenant.app.ui.impl.MessageView;
import com.garreren.tenant.app.utils.net.factory.ResultException;

import rx.Subscriber;

public class MessagePresent extends BaseMvpPresenter<MessageView> {
    private MessageModel model = new MessageModel();

    public void load() {

        // load takes no arguments, so what gets fetched is decided entirely by the model. The
        // subscriber receives the ResponseBody wrapper and passes it on unopened.
        model.load(new Subscriber<ResponseBody<MessageInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // ResultException messages pass through unchanged; any other error shows a generic
                // data-load failure text.
                String msg = e instanceof ResultException ? e.getMessage() : "获取数据失败";
                if (getMvpView() != null)
                    getMvpView().onFailed(msg);
            }

            @Override
            public void onNext(ResponseBody<MessageInfo> messageInfoResponseBody) {
                if (getMvpView() != null)
                    getMvpView().onSuccess(messageInfoResponseBody);
            }
        });

    }
}
