/*
 * Binds a NoticeView to a NoticeModel; the model is held but no requests are defined here.
 */
package com.garreren.tenant.app.present.mine;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.model.mine.NoticeModel;
import com.garreren.tenant.app.ui.impl.NoticeView;

public class NoticePresent extends BaseMvpPresenter<NoticeView> {
    private NoticeModel model = new NoticeModel();
}
