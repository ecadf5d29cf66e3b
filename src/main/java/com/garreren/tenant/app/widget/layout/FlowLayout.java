package com.garreren.tenant.app.widget.layout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Lays children out left to right, wrapping to a new row when one is full. Children take margins.
 */
public class FlowLayout extends com.zhy.view.flowlayout.FlowLayout {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
