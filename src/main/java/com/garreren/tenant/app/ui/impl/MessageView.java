package com.garreren.tenant.app.ui.impl;

import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.data.MessageInfo;
import com.garreren.tenant.app.entity.result.ResponseBody;

/**
 * Callbacks that deliver message info, or a failure message.
 */
public interface MessageView extends BaseMvpView {
    void onSuccess(ResponseBody<MessageInfo> result);
    void onFailed(String info);
}
