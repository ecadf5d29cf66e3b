/*
 * Lets a screen read or swap the presenter factory and fetch the presenter; BaseMvpProxy
 * implements it and creates the presenter lazily.
 */
package com.garreren.tenant.app.base.proxy;

import com.garreren.tenant.app.base.factory.PresenterMvpFactory;
import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.base.view.BaseMvpView;

public interface PresenterProxyInterface<V extends BaseMvpView, P extends BaseMvpPresenter<V>> {
    void setPresenterFactory(PresenterMvpFactory<V, P> presenterFactory);

    PresenterMvpFactory<V, P> getPresenterFactory();

    P getMvpPresenter();
}
