/*
 * Callbacks for a presenter: a page of WishHouseData arrives through the load pair, and an untyped
 * response arrives through the separate onSuccess and onFailed pair.
 */
package com.garreren.tenant.app.ui.impl;

import com.garreren.tenant.app.base.view.BaseMvpView;
import com.garreren.tenant.app.entity.data.WishHouseData;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;

/**
 * Loading the list and removing a wish report separately.
 */
public interface WishView extends BaseMvpView {
    void loadSuccess(ResponseBody<PageResponseBody<WishHouseData>> result);
    void loadFailed(String info);
    void onSuccess(ResponseBody result);
    void onFailed(String info);
}
