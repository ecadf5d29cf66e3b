package com.garreren.tenant.app.utils.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class PopupWindowUtils {

    /**
     * Shows the popup at the window position (xoff, yoff); callers pass the absolute Y of the
     * anchor's bottom edge.
     */
    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xoff, int yoff) {
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xoff, yoff);
    }
}
