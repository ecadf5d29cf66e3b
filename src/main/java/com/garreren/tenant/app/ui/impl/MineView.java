package com.garreren.tenant.app.ui.impl;

import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.data.MessageInfo;
import com.garreren.tenant.app.entity.data.User;
import com.garreren.tenant.app.entity.result.ResponseBody;

/**
 * Profile screen callbacks for message info and user data, with one shared failure method.
 */
public interface MineView extends BaseMvpView {
    void onSuccess(ResponseBody<MessageInfo> result);
    void loadSuccess(ResponseBody<User> result);
    void onFailed(String info);
}
