/*
 * A full-screen, focusable pop-up with one history row and an empty area. Tapping the row calls
 * the registered OnSureClickListener and then closes the window. Tapping the empty area only
 * closes it. The listener must be set before the row is tapped.
 */
package com.garreren.tenant.app.widget.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.inter.OnSureClickListener;

public class LeasePopup extends PopupWindow {

    private OnSureClickListener onSureClickListener;

    public LeasePopup(Context context) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_lease, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Outside touches and focus together let taps outside the content and the back key dismiss
        // the pop-up.
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);

        initView(contentView);
    }

    private void initView(View view) {
        view.findViewById(R.id.ll_history).setOnClickListener(v -> {
            // The listener is notified before dismiss, so it runs while the window is still
            // showing.
            onSureClickListener.onClick();
            dismiss();
        });
        view.findViewById(R.id.emptyView).setOnClickListener(v -> dismiss());
    }

    public void setOnSureClickListener(OnSureClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
    }
}
