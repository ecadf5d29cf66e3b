/*
 * Pairs RetireView with its own RetireModel, created when the presenter is constructed; no request
 * methods are defined here.
 */
package com.garreren.tenant.app.present.mine;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.model.mine.RetireModel;
import com.garreren.tenant.app.ui.impl.RetireView;

public class RetirePresent extends BaseMvpPresenter<RetireView> {

    private RetireModel model=new RetireModel();
}
