/*
 * Turns each vertical offset from an AppBarLayout into one of three states and forwards only
 * transitions to the subclass.
 */
package com.garreren.tenant.app.widget.listener;

import android.support.design.widget.AppBarLayout;

/**
 * Reports an AppBarLayout's state (expanded, collapsed, in between) only when it changes.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * Starting at IDLE means a first offset in between fires nothing, while a first offset of 0
     * fires EXPANDED.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // A magnitude reaching the scroll range counts as collapsed, e.g. -300 with a range of
        // 300.
        State state = verticalOffset == 0 ? State.EXPANDED
                : Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() ? State.COLLAPSED : State.IDLE;
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
