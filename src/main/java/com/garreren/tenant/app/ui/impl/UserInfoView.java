/*
 * Loading the User and uploading report success through separate callbacks, but both failures
 * arrive at the single onFailed with a message.
 */
package com.garreren.tenant.app.ui.impl;

import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.data.User;
import com.garreren.tenant.app.entity.result.ResponseBody;

public interface UserInfoView extends BaseMvpView {
    void loadSuccess(ResponseBody<User> result);
    void uploadSuccess(ResponseBody result);
    void onFailed(String info);
}
