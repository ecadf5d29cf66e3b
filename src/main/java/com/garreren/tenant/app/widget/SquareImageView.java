/*
 * An image view whose size ignores the parent's measure specs. Its width is screenPercent of the
 * screen width and its height is heightPercent of that width, with both fractions read from XML
 * attributes.
 */
package com.garreren.tenant.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.utils.ui.DisplayUtils;

public class SquareImageView extends AppCompatImageView {
    private float heightPercent;
    private float screenPercent;

    public SquareImageView(Context context) {
        // Passing null attrs means both fractions fall back to their defaults of 0.42 and 0.4.
        this(context, null);
    }

    public SquareImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SquareImageView);
        heightPercent = typedArray.getFloat(R.styleable.SquareImageView_height_percent, 0.4f);
        screenPercent = typedArray.getFloat(R.styleable.SquareImageView_screen_percent, 0.42f);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, on a 1080px-wide screen: 1080 × 0.42 = 453.6, truncated to 453; the height
        // is 0.4 × 453 = 181.2, truncated to 181.
        int width = (int) (DisplayUtils.getScreenWidth(getContext()) * screenPercent);
        int height = (int) (heightPercent * width);
        setMeasuredDimension(width, height);
    }
}
