/*
 * Callbacks for an announcement screen: the results of marking and deleting announcements, and
 * paged loading of announcements, each with its own failure hook.
 */
package com.garreren.tenant.app.ui.impl;

import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.data.Announce;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;

public interface AnnounceView extends BaseMvpView {
    void remarkSuccess(ResponseBody result);
    void deleteSuccess(ResponseBody result);
    void deleteFailed(String info);
    void loadSuccess(ResponseBody<PageResponseBody<Announce>> result);
    void loadFailed(String info);
}
