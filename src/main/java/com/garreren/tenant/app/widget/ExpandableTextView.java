/*
 * A TextView whose setContent simply calls setText, with no collapsing or expand control.
 */
package com.garreren.tenant.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A description text; shown in full.
 */
public class ExpandableTextView extends TextView {

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(String content) {
        setText(content);
    }
}
