/*
 * Runtime annotation that PresenterMvpFactoryImpl.createFactory reads from a view class to learn
 * which presenter class to build.
 */
package com.garreren.tenant.app.base.factory;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the presenter class a screen creates.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CreatePresenter {
    /**
     * The named class needs an accessible no-argument constructor, because it is built with
     * newInstance.
     */
    Class<? extends BaseMvpPresenter> value();
}
