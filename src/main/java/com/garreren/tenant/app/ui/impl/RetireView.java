/*
 * Adds no methods to BaseMvpView, so its presenter reaches only the base view.
 */
package com.garreren.tenant.app.ui.impl;

import com.garreren.tenant.app.base.view.BaseMvpView;

public interface RetireView extends BaseMvpView {
}
