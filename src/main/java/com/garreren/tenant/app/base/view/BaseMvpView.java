/*
 * Empty marker interface bounding the view type of the MVP activity base.
 */
package com.garreren.tenant.app.base.view;

public interface BaseMvpView {
}
