/*
 * A wrap-content, focusable pop-up listing five reservation status choices. Each row passes a
 * fixed status string to handlerClick, which closes the window and forwards the string to the
 * registered OnReserveTypeClickListener. The listener must be set before any row is tapped.
 */
package com.garreren.tenant.app.widget.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.inter.OnReserveTypeClickListener;

public class ReservePopup extends PopupWindow {

    private OnReserveTypeClickListener onReserveTypeClickListener;

    public ReservePopup(Context context) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_reserve, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);

        initView(contentView);
    }

    private void initView(View view) {
        // Each row maps to one status code: sure to "wait_accept", success to "finish", failed to
        // "failure", invalid to "overdue", cancel to "cancel".
        view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            handlerClick("wait_accept");
        });
        view.findViewById(R.id.tv_success).setOnClickListener(v -> {
            handlerClick("finish");
        });
        view.findViewById(R.id.tv_failed).setOnClickListener(v -> {
            handlerClick("failure");
        });
        view.findViewById(R.id.tv_invalid).setOnClickListener(v -> {
            handlerClick("overdue");
        });
        view.findViewById(R.id.tv_cancle).setOnClickListener(v -> {
            handlerClick("cancel");
        });
    }

    public void setOnReserveTypeClickListener(OnReserveTypeClickListener onReserveTypeClickListener) {
        this.onReserveTypeClickListener = onReserveTypeClickListener;
    }

    /**
     * Dismisses first, so the window is already closing when the listener reacts to the chosen
     * status.
     */
    private void handlerClick(String type) {
        dismiss();
        onReserveTypeClickListener.onItemClick(type);
    }
}
