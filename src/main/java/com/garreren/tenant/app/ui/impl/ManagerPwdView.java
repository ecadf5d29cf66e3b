package com.garreren.tenant.app.ui.impl;

import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.data.LockPwdItem;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;

/**
 * Callbacks for managing lock passwords: paged loading and delete results, with one failure method
 * shared by both.
 */
public interface ManagerPwdView extends BaseMvpView {

    void onFailed(String info);
    void loadSuccess(ResponseBody<PageResponseBody<LockPwdItem>> result);
    void deleteSuccess(ResponseBody result);
}
