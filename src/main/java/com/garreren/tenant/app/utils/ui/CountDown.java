package com.garreren.tenant.app.utils.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Verify-code countdown: the label shows the seconds left; at the end it reads "重新发送", gets
 * its colour and background back, and the box is clickable again.
 */
public class CountDown extends CountDownTimer {
    private final TextView label;
    private final RelativeLayout box;
    private final ColorStateList textColors;
    private final Drawable background;

    public CountDown(long millisInFuture, long countDownInterval, TextView label, RelativeLayout box, Context context) {
        super(millisInFuture, countDownInterval);
        this.label = label;
        this.box = box;
        textColors = label.getTextColors();
        background = label.getBackground();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        label.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        label.setText("重新发送");
        label.setTextColor(textColors);
        label.setBackground(background);
        box.setClickable(true);
    }
}
