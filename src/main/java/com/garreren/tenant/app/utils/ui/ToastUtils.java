package com.garreren.tenant.app.utils.ui;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * A null text shows an empty toast.
     */
    public static void showShortStringToast(Context context, String text) {
        Toast.makeText(context, text == null ? "" : text, Toast.LENGTH_SHORT).show();
    }
}
