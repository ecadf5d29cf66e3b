/*
 * Loads the list of opened cities through SearchCityModel. It hands the ResponseBody of City items
 * to SearchCityView.onSuccess, or a message to onFailed.
 */
package com.garreren.tenant.app.present.home;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.entity.data.City;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.model.home.SearchCityModel;
import com.garreren.tenant.app.ui.impl.SearchCityView;
import com.garreren.tenant.app.utils.net.factory.ResultException;

import java.util.List;

import rx.Subscriber;

public class SearchCityPresent extends BaseMvpPresenter<SearchCityView> {

    private SearchCityModel model = new SearchCityModel();

    //获取开通城市列表
    public void loadCity(){
        // The request takes no parameters, and each call makes a new Subscriber, so repeated calls
        // run as separate requests.
        model.loadCity(new Subscriber<ResponseBody<List<City>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any error that is not a ResultException shows 获取城市列表失败.
                String msg = "获取城市列表失败";
                if (e instanceof ResultException){
                    msg = e.getMessage();
                }
                if (getMvpView() != null){
                    getMvpView().onFailed(msg);
                }
            }

            @Override
            public void onNext(ResponseBody<List<City>> body) {
                if (getMvpView() != null){
                    getMvpView().onSuccess(body);
                }
            }
        });
    }
}
