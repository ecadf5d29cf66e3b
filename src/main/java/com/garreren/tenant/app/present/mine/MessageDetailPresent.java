/*
 * Binds a MessageDetailView to a MessageDetailModel; it holds the model but defines no requests of
 * its own.
 */
package com.garreren.tenant.app.present.mine;

import com.garreren.tenant.app.base.presenter.BaseMvpPresenter;
import com.garreren.tenant.app.model.mine.MessageDetailModel;
import com.garreren.tenant.app.ui.impl.MessageDetailView;

public class MessageDetailPresent extends BaseMvpPresenter<MessageDetailView> {
    private MessageDetailModel model = new MessageDetailModel();
}
