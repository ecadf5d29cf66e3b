package com.garreren.tenant.app.ui.impl;

import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.data.ContactInfo;
import com.garreren.tenant.app.entity.result.ResponseBody;

/**
 * Contact screen callbacks: a save result, a loaded contact info, and a failure message for the
 * load.
 */
public interface ContactView extends BaseMvpView {
    void saveSuccess(ResponseBody result);
    void loadSuccess(ResponseBody<ContactInfo> result);
    void loadFailed(String info);
}
