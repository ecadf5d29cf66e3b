/*
 * Holds a CouponModel created with the presenter, typed for a CouponView on the shared MVP
 * presenter base.
 */
package com.garreren.tenant.app.present.mine;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.model.mine.CouponModel;
import com.garreren.tenant.app.ui.impl.CouponView;

public class CouponPresent extends BaseMvpPresenter<CouponView> {

    private CouponModel model = new CouponModel();

}
