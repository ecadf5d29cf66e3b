/*
 * Turns a list of strings into small grey text views inside the wrapping flow layout, replacing
 * whatever tags were shown before.
 */
package com.garreren.tenant.app.widget.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * Shows a list of short tags, wrapping like FlowLayout.
 */
public class TagLayout extends FlowLayout {

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the shown tags; a null list shows none.
     */
    public void setTags(List<String> tags) {
        removeAllViews();
        if (tags == null) {
            return;
        }
        // 4 dp in pixels, used for side padding, half of it for top and bottom padding, and as the
        // right margin between tags, e.g. 8, 4 and 8 px at density 2.
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        for (String tag : tags) {
            TextView tv = new TextView(getContext());
            tv.setText(tag);
            tv.setTextSize(11);
            tv.setTextColor(Color.parseColor("#666666"));
            tv.setPadding(pad, pad / 2, pad, pad / 2);
            // Margin params let the flow layout see the spacing between tags.
            MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.rightMargin = pad;
            addView(tv, lp);
        }
    }
}
