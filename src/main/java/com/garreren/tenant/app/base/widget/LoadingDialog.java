/*
 * Cancelable, title-less dialog showing the dialog_loading layout on a transparent window; the
 * base activity creates it once and reuses it for showLoading.
 */
package com.garreren.tenant.app.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.LinearLayout;

import com.garreren.tenant.app.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(@NonNull Context context) {
        super(context);
        setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_loading);

        LinearLayout linearLayout = findViewById(R.id.LinearLayout);
        // Alpha runs from 0 to 255, so 210 leaves the panel's background about 82% opaque.
        linearLayout.getBackground().setAlpha(210);
    }
}
