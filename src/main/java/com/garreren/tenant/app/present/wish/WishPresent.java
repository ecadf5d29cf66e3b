/*
 * Loads pages of WishHouseData and adds wishes through WishModel, reporting to WishView. load uses
 * loadSuccess and loadFailed, while addWish uses onSuccess and onFailed. The two requests can
 * therefore run independently, and the view still sees which one finished.
 */
package com.garreren.tenant.app.present.wish;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.entity.body.PageBody;
import com.garreren.tenant.app.entity.body.WishBody;
import com.garreren.tenant.app.entity.data.WishHouseData;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;
import com.garreren.tenant.app.model.wish.WishModel;
import com.garreren.tenant.app.ui.impl.WishView;

import rx.Subscriber;

public class WishPresent extends BaseMvpPresenter<WishView> {

    private WishModel model = new WishModel();

    /**
     * The PageBody is passed unchanged to the model, and the paged result, wrapped as
     * ResponseBody<PageResponseBody<WishHouseData>>, is forwarded whole.
     */
    public void load(PageBody body){
        model.load(body, new Subscriber<ResponseBody<PageResponseBody<WishHouseData>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Every throwable's message is forwarded without a fallback or ResultException
                // check, so the text can be null.
                if (null!=getMvpView()) {
                    getMvpView().loadFailed(e.getMessage());
                }
            }

            @Override
            public void onNext(ResponseBody<PageResponseBody<WishHouseData>> pageResponseBodyResponseBody) {
                if (null!=getMvpView()) {
                    getMvpView().loadSuccess(pageResponseBodyResponseBody);
                }
            }
        });
    }

    public void addWish(WishBody body){
        model.addWish(body, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Mirrors the error path in load: the raw message is passed on with no
                // ResultException distinction.
                if (null!=getMvpView()) {
                    getMvpView().onFailed(e.getMessage());
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (null!=getMvpView()) {
                    getMvpView().onSuccess(responseBody);
                }
            }
        });
    }
}
