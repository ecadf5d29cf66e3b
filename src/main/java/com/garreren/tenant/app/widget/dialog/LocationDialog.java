/*
 * Asks the user whether to switch to a detected city. setText puts the city name into the prompt,
 * confirm calls the sure listener and then closes, and cancel just closes.
 */
package com.garreren.tenant.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.inter.OnSureClickListener;

public class LocationDialog extends Dialog {

    private TextView         tv_currentCity;
    private OnSureClickListener onSureClickListener;

    public LocationDialog(@NonNull Context context) {
        super(context, R.style.mDialogStyle);
        setContentView(R.layout.dialog_location);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initView();
    }

    private void initView() {
        tv_currentCity = findViewById(R.id.tv_currentCity);
        findViewById(R.id.tv_cancle).setOnClickListener(v -> dismiss());
        // The listener must be set before confirm is tapped, and it runs before dismiss.
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            onSureClickListener.onClick();
            dismiss();
        });
    }

    public void setText(String cityName) {
        // Both slots take the same name, so a cityName of X yields a sentence that names X twice.
        tv_currentCity.setText("定位到您在" + cityName + "，是否切换至" + cityName + "？");
    }

    public void setOnSureClickListener(OnSureClickListener onSureClickListener) {this.onSureClickListener = onSureClickListener;}
}
