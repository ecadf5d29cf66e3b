/*
 * Thin pass-throughs that give a context's display metrics from its resources and the status bar
 * height as DisplayUtils computes it.
 */
package com.garreren.tenant.app.widget.calander.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.garreren.tenant.app.utils.ui.DisplayUtils;

public class ViewUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getStateBarHeight(Context context) {
        return DisplayUtils.getStatusBarHeight(context);
    }
}
