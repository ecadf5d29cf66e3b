/*
 * Shows an update prompt that fills the screen on a transparent background. The content string
 * goes into tv_content, and the card is sized to the width of the update image. Close only
 * dismisses the dialog, while the update button dismisses it and then calls the sure listener.
 */
package com.garreren.tenant.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.inter.OnSureClickListener;

public class UpdateDialog extends Dialog {
    private Context          mContext;
    private OnSureClickListener onSureClickListener;

    public UpdateDialog(@NonNull Context context, String content) {
        super(context, R.style.mDialogStyle);
        mContext = context;
        setContentView(R.layout.dialog_update_content);
        // A transparent background removes the default dialog frame, so the screen-filling window
        // does not paint a box behind the card.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The window fills the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initView(content);
    }

    /**
     * Pins the container's width to the update image's minimum width, so the card matches its
     * artwork. For example, a 600-pixel-wide drawable gives a 600-pixel container whose height
     * wraps the text.
     */
    private void initView(String content) {
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.update_img);
        int width = drawable.getMinimumWidth();
        LinearLayout container = findViewById(R.id.content);
        // The new params replace any layout params the container had from XML, so its margins or
        // weight from the layout file no longer apply.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = width;
        container.setLayoutParams(layoutParams);
        TextView tv_content = findViewById(R.id.tv_content);
        tv_content.setText(content);
        // Unlike the other dialogs, this dismisses before calling back. The listener must still be
        // set before the button is tapped.
        findViewById(R.id.btnUpdate).setOnClickListener(v -> {
            dismiss();
            onSureClickListener.onClick();
        });
        findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());
    }

    public void setOnSureClickListener(OnSureClickListener onSureClickListener) {this.onSureClickListener = onSureClickListener;}
}
