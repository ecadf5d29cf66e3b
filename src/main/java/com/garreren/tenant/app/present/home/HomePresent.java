/*
 * Loads the home screen's page of houses: loadHome sends the CommonBody filter to HomeModel and
 * passes the ResponseBody of a House page to loadSuccess on HomeView, or a message to loadFailed.
 */
package com.garreren.tenant.app.present.home;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.entity.body.CommonBody;
import com.garreren.tenant.app.entity.data.House;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.model.home.HomeModel;
import com.garreren.tenant.app.ui.impl.HomeView;
import com.garreren.tenant.app.utils.net.factory.ResultException;

import rx.Subscriber;

public class HomePresent extends BaseMvpPresenter<HomeView> {

    private HomeModel model = new HomeModel();

    public void loadHome(CommonBody body){
        model.load(body, new Subscriber<ResponseBody<PageResponseBody<House>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A ResultException supplies its own message; any other failure shows 加载失败, so a
                // dropped connection, for example, gives the fixed text.
                String msg = "加载失败";
                if (e instanceof ResultException){
                    msg = e.getMessage();
                }
                // Skip the callback when no view is attached.
                if (getMvpView() != null){
                    getMvpView().loadFailed(msg);
                }
            }

            @Override
            public void onNext(ResponseBody<PageResponseBody<House>> body) {
                if (getMvpView() != null){
                    getMvpView().loadSuccess(body);
                }
            }
        });
    }
}
