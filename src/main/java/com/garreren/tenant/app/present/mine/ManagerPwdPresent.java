/*
 * Presents lock password records to a ManagerPwdView: load fetches a page of LockPwdItem records
 * and delete removes entries, both through ManagerPwdModel with an RxJava Subscriber. Each success
 * goes to a view method specific to the call, and each error goes to onFailed. The view is called
 * only when getMvpView() is non-null, so otherwise the result is dropped. A ResultException keeps
 * its own message, and any other Throwable is replaced by a fixed fallback text.
 */
package com.garreren.tenant.app.present.mine;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.entity.body.LockRecordBody;
import com.garreren.tenant.app.entity.data.LockPwdItem;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.model.mine.ManagerPwdModel;
import com.garreren.tenant.app.ui.impl.ManagerPwdView;
import com.garreren.tenant.app.utils.net.factory.ResultException;

import rx.Subscriber;

public class ManagerPwdPresent extends BaseMvpPresenter<ManagerPwdView> {
    private ManagerPwdModel model = new ManagerPwdModel();

    public void load(LockRecordBody body) {
        model.load(body, new Subscriber<ResponseBody<PageResponseBody<LockPwdItem>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Example: a ResultException carrying a server message shows that message. Any
                // other exception type shows the fixed password-load failure text instead.
                String msg = e instanceof ResultException ? e.getMessage() : "获取密码失败";
                if (getMvpView() != null)
                    getMvpView().onFailed(msg);
            }

            @Override
            public void onNext(ResponseBody<PageResponseBody<LockPwdItem>> pageResponseBodyResponseBody) {
                if (getMvpView() != null)
                    getMvpView().loadSuccess(pageResponseBodyResponseBody);
            }
        });
    }

    public void delete(LockRecordBody body) {
        model.delete(body, new Subscriber<ResponseBody>() {

            @Override
            public void onError(Throwable e) {
                String msg = e instanceof ResultException ? e.getMessage() : "删除失败";
                if (getMvpView() != null)
                    getMvpView().onFailed(msg);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (getMvpView() != null)
                    getMvpView().deleteSuccess(responseBody);
            }

            @Override
            public void onCompleted() {

            }
        });

    }
}
