/*
 * Toggles the light-status-bar flag on the window's decor view and leaves every other system UI
 * flag as it was.
 */
package com.garreren.tenant.app.base.utils;

import android.app.Activity;
import android.view.View;

/**
 * Switches the status bar icons between dark (light mode) and light.
 */
public class StatusBarTextUtil {

    public static void StatusBarLightMode(Activity activity) {
        changeBarTextColor(activity, true);
    }

    public static void changeBarTextColor(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        // Read-modify-write so that only this one bit changes: setting ORs the flag in, and
        // clearing ANDs with its complement.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
