/*
 * Two static input helpers: a whole-string mobile number pattern check, and hiding the soft
 * keyboard for the window a given view is attached to.
 */
package com.garreren.tenant.app.utils.data;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputUtils {

    /**
     * An 11-digit mainland mobile number: 1, then 3-9, then 9 digits.
     */
    public static boolean isMobile(String mobile) {
        // matches must cover the whole string, so surrounding spaces or a +86 prefix fail the
        // check; a null mobile throws NullPointerException.
        return mobile.matches("1[3-9]\\d{9}");
    }

    public static void hideSoftInputFromWindow(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
