/*
 * Shows a fixed rules text with a close button and recolors the tail of the last paragraph.
 */
package com.garreren.tenant.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.garreren.tenant.app.R;

public class RuleDialog extends Dialog {

    public RuleDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_rule);
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        TextView tv_rule_end = findViewById(R.id.tv_rule_end);
        String str = tv_rule_end.getText().toString();
        SpannableString sp = new SpannableString(str);                            //将文字修改为其它颜色
        // The color runs from character index 10 to the end of the text. If the text is shorter
        // than 10 characters, start exceeds end and setSpan throws IndexOutOfBoundsException.
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#ff8c00")), 10, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_rule_end.setText(sp);
    }
}
