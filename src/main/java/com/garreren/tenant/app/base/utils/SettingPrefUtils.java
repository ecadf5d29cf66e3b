package com.garreren.tenant.app.base.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * App settings kept in the default preferences.
 */
public class SettingPrefUtils {

    /**
     * Swipe-back edge: 0 left (default), 1 right, 2 bottom, 3 all.
     */
    public static int getSwipeBackEdgeMode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("swipeBackEdgeMode", 0);
    }
}
