/*
 * Reads a view class's @CreatePresenter once and keeps the presenter class it names. Each call to
 * createMvpPresenter then builds a new instance of that class by reflection.
 */
package com.garreren.tenant.app.base.factory;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.base.view.BaseMvpView;

/**
 * Creates the presenter named by the view class's @CreatePresenter.
 */
public class PresenterMvpFactoryImpl<V extends BaseMvpView, P extends BaseMvpPresenter<V>> implements PresenterMvpFactory<V, P> {
    private final Class<P> mPresenterClass;

    /**
     * Private, so instances come only from createFactory.
     */
    private PresenterMvpFactoryImpl(Class<P> presenterClass) {
        mPresenterClass = presenterClass;
    }

    /**
     * Null when the class carries no @CreatePresenter.
     */
    public static <V extends BaseMvpView, P extends BaseMvpPresenter<V>> PresenterMvpFactoryImpl<V, P> createFactory(Class<?> viewClazz) {
        CreatePresenter annotation = viewClazz.getAnnotation(CreatePresenter.class);
        // The cast is unchecked, so a mismatch between the annotated class and P is not caught
        // here.
        return annotation == null ? null : new PresenterMvpFactoryImpl<V, P>((Class<P>) annotation.value());
    }

    @Override
    public P createMvpPresenter() {
        try {
            return mPresenterClass.newInstance();
        } catch (Exception e) {
            // Any reflective failure, such as a missing no-argument constructor or an abstract
            // class, becomes an unchecked exception that names the class.
            throw new RuntimeException("Presenter creation failed: " + mPresenterClass, e);
        }
    }
}
