/*
 * Contract that BaseMvpProxy calls to build its presenter on first demand.
 */
package com.garreren.tenant.app.base.factory;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.base.view.BaseMvpView;

public interface PresenterMvpFactory<V extends BaseMvpView, P extends BaseMvpPresenter<V>> {
    P createMvpPresenter();
}
