package com.garreren.tenant.app.base.widget.SwipeBack;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

/**
 * Swipe-back holder. It tracks no gesture, so the gesture settings are accepted and ignored.
 */
public class SwipeBackLayout extends FrameLayout {
    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setEnableGesture(boolean enable) {
    }

    /**
     * Edge flags: 1 left, 2 right, 8 bottom, 11 all.
     */
    public void setEdgeTrackingEnabled(int edgeFlags) {
    }

    /**
     * Finishes the activity the layout was built for.
     */
    public void scrollToFinishActivity() {
        ((Activity) getContext()).finish();
    }
}
