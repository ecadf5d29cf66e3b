package com.garreren.tenant.app.base.widget.SwipeBack;

/**
 * Contract for activities that can be closed by a swipe gesture.
 */
public interface SwipeBackActivityBase {
    /**
     * @return the SwipeBackLayout associated with this activity.
     */
    public SwipeBackLayout getSwipeBackLayout();

    /**
     * False turns off the edge gesture but leaves the layout in place.
     */
    public void setSwipeBackEnable(boolean enable);

    /**
     * Scroll out contentView and finish the activity
     */
    public void scrollToFinishActivity();

}
