/*
 * Shows a confirm prompt with a title, a message and two buttons. Confirm calls the listener from
 * setOnSureClickListener and then closes the dialog, while cancel only closes it. setData fills
 * both texts, and setCancleGone turns it into a single-button prompt.
 */
package com.garreren.tenant.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.inter.OnSureClickListener;

public class CommonDialog extends Dialog {
    private TextView         tv_title;
    private TextView         tv_content;
    private OnSureClickListener onSureClickListener;

    public CommonDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_common);
        initView();
    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        // The listener is called with no null check, so it must be set before the user can tap
        // confirm. Dismiss runs only after the callback returns.
        findViewById(R.id.tv_sure).setOnClickListener(view -> {
            onSureClickListener.onClick();
            dismiss();
        });
        findViewById(R.id.tv_cancle).setOnClickListener(view -> dismiss());
    }

    public void setData(String title, String content) {
        tv_title.setText(title);
        tv_content.setText(content);
    }

    public void setCancleGone() {
        findViewById(R.id.tv_cancle).setVisibility(View.GONE);
        // The divider is hidden along with cancel so that no separator remains beside the lone
        // confirm button.
        findViewById(R.id.divideMiddle).setVisibility(View.GONE);
    }

    public void setOnSureClickListener(OnSureClickListener onSureClickListener) {this.onSureClickListener = onSureClickListener;}
}
