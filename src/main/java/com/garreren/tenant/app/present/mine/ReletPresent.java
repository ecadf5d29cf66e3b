/*
 * Binds a ReletView to a ReletModel; it holds the model but defines no requests.
 */
package com.garreren.tenant.app.present.mine;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.model.mine.ReletModel;
import com.garreren.tenant.app.ui.impl.ReletView;

public class ReletPresent extends BaseMvpPresenter<ReletView> {
    private ReletModel model = new ReletModel();
}
