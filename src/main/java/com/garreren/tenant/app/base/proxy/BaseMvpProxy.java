/*
 * The host screen forwards its lifecycle events here. Saved state goes out through
 * onSaveInstanceState as a bundle nested under PRESENTER_KEY, and comes back through
 * onRestoreInstanceState into the presenter's onCreatePresenter. onRestoreInstanceState must run
 * before the first getMvpPresenter call, because the stored bundle is read only when the presenter
 * is created.
 */
package com.garreren.tenant.app.base.proxy;

import android.os.Bundle;

import com.garreren.tenant.app.base.factory.PresenterMvpFactory;
import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.base.view.BaseMvpView;

/**
 * Holds a screen's presenter: created on first use, attached on resume, detached and destroyed
 * on destroy.
 */
public class BaseMvpProxy<V extends BaseMvpView, P extends BaseMvpPresenter<V>> implements PresenterProxyInterface<V, P> {
    private static final String PRESENTER_KEY = "presenter_key";
    private PresenterMvpFactory<V, P> mFactory;
    /**
     * Never reset to null, so getMvpPresenter keeps returning this instance even after onDestroy.
     */
    private P mPresenter;
    private Bundle mBundle;

    public BaseMvpProxy(PresenterMvpFactory<V, P> presenterMvpFactory) {
        mFactory = presenterMvpFactory;
    }

    @Override
    public void setPresenterFactory(PresenterMvpFactory<V, P> presenterFactory) {
        mFactory = presenterFactory;
    }

    @Override
    public PresenterMvpFactory<V, P> getPresenterFactory() {
        return mFactory;
    }

    @Override
    public P getMvpPresenter() {
        // With no factory, for example when the view class lacks @CreatePresenter, this returns
        // null and onResume attaches nothing.
        if (mPresenter == null && mFactory != null) {
            mPresenter = mFactory.createMvpPresenter();
            // If there is no restored bundle, or the bundle has no presenter entry, getBundle
            // yields null and onCreatePresenter sees the same null as on a fresh start.
            mPresenter.onCreatePresenter(mBundle == null ? null : mBundle.getBundle(PRESENTER_KEY));
        }
        return mPresenter;
    }

    public void onResume(V mvpView) {
        // Makes sure a presenter exists before attaching, even if nothing asked for it earlier.
        getMvpPresenter();
        if (mPresenter != null) {
            mPresenter.onAttachMvpView(mvpView);
        }
    }

    public void onDestroy() {
        if (mPresenter != null) {
            // The view reference is dropped before onDestroyPresenter runs.
            mPresenter.onDetachMvpView();
            mPresenter.onDestroyPresenter();
        }
    }

    public Bundle onSaveInstanceState() {
        Bundle bundle = new Bundle();
        if (mPresenter != null) {
            Bundle presenterBundle = new Bundle();
            mPresenter.onSaveInstanceState(presenterBundle);
            bundle.putBundle(PRESENTER_KEY, presenterBundle);
        }
        return bundle;
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        mBundle = savedInstanceState;
    }
}
