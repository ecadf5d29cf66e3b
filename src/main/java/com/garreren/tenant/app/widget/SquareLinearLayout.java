/*
 * A LinearLayout that is measured with its width constraint applied to both dimensions, so its
 * height follows its width.
 */
package com.garreren.tenant.app.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

//正方形布局
public class SquareLinearLayout extends LinearLayout {

    public SquareLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed in place of the height spec, so an EXACTLY 300px width also
        // forces a 300px height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
