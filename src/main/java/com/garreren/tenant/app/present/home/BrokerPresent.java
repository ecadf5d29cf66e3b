package com.garreren.tenant.app.present.home;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.ui.impl.BrokerView;

/**
 * 经纪人
 */
public class BrokerPresent extends BaseMvpPresenter<BrokerView>{

}
