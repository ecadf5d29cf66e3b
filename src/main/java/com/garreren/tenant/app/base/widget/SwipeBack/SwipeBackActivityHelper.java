package com.garreren.tenant.app.base.widget.SwipeBack;

import android.app.Activity;

/**
 * Gives an activity its SwipeBackLayout.
 */
public class SwipeBackActivityHelper {
    private Activity mActivity;
    private SwipeBackLayout mSwipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        mActivity = activity;
    }

    public void onActivityCreate() {
        mSwipeBackLayout = new SwipeBackLayout(mActivity);
    }

    /**
     * The layout tracks no gesture, so it is not wrapped around the content.
     */
    public void onPostCreate() {
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }
}
