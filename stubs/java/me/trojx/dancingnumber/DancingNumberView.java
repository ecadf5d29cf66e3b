/*
 * Stand-in for the DancingNumberView library: dance() counts every number in the current text up
 * from 0 over the duration, each shown with the format, and ends on the numbers themselves.
 */
package me.trojx.dancingnumber;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DancingNumberView extends TextView {
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");
    private int mDuration = 1000;
    private String mFormat = "%.2f";

    public DancingNumberView(Context context) {
        this(context, null);
    }

    public DancingNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** In milliseconds. */
    public void setDuration(int duration) {
        mDuration = duration;
    }

    /** A String.format pattern for one floating point number, e.g. "%.2f". */
    public void setFormat(String format) {
        mFormat = format;
    }

    public void dance() {
        String text = getText().toString();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(mDuration);
        animator.addUpdateListener(a -> {
            Matcher m = NUMBER.matcher(text);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                m.appendReplacement(sb, String.format(mFormat, Double.parseDouble(m.group()) * a.getAnimatedFraction()));
            }
            m.appendTail(sb);
            setText(sb.toString());
        });
        animator.start();
    }
}
