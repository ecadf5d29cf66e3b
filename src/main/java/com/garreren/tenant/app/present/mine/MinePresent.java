/*
 * Drives a MineView with two independent requests to MineModel: loadUser fetches the User profile
 * and load fetches a MessageInfo. Each request sends its success to its own view method
 * (loadSuccess or onSuccess). Both report errors through the same onFailed, so the view can tell
 * the failures apart only by their message text. The view is called only when getMvpView() is
 * non-null, and neither request depends on the other having run.
 */
package com.garreren.tenant.app.present.mine;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.entity.data.MessageInfo;
import com.garreren.tenant.app.entity.data.User;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.model.mine.MineModel;
import com.garreren.tenant.app.ui.impl.MineView;
import com.garreren.tenant.app.utils.net.factory.ResultException;

import rx.Subscriber;

public class MinePresent extends BaseMvpPresenter<MineView> {
    private MineModel model = new MineModel();

    public void loadUser() {
        model.loadUser(new Subscriber<ResponseBody<User>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A ResultException keeps its own message; any other error becomes the fixed
                // profile-load failure text.
                String msg = e instanceof ResultException ? e.getMessage() : "获取个人信息失败";
                if (getMvpView() != null)
                    getMvpView().onFailed(msg);
            }

            @Override
            public void onNext(ResponseBody<User> responseBody) {
                if (getMvpView() != null)
                    getMvpView().loadSuccess(responseBody);

            }
        });
    }

    public void load() {
        model.load(new Subscriber<ResponseBody<MessageInfo>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                // Same rule as loadUser, but with a generic data-load fallback text.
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
