package com.garreren.tenant.app.base.presenter;

import android.os.Bundle;

import com.garreren.tenant.app.base.view.BaseMvpView;

/**
 * Base presenter. Concrete, because screens without their own presenter create it by reflection.
 * The view is set only between onAttachMvpView and onDetachMvpView.
 */
public class BaseMvpPresenter<V extends BaseMvpView> {
    private V mMvpView;

    public void onCreatePresenter(Bundle savedState) {
    }

    public void onAttachMvpView(V mvpView) {
        mMvpView = mvpView;
    }

    public void onDetachMvpView() {
        mMvpView = null;
    }

    public void onDestroyPresenter() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public V getMvpView() {
        return mMvpView;
    }
}
