/*
 * A plain View that takes the SquareImageView attributes and sizes itself by the same rule: its
 * width is a fraction of the screen width and its height is a fraction of that width.
 */
package com.garreren.tenant.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.utils.ui.DisplayUtils;

public class SquareMarkView extends View {
    private float heightPercent;
    private float screenPercent;

    public SquareMarkView(Context context) {
        this(context, null);
    }

    public SquareMarkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        //加载自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SquareImageView);
        //R.styleable.SquareImageView_height_percent 获取属性 0.4f默认值
        heightPercent = typedArray.getFloat(R.styleable.SquareImageView_height_percent, 0.4f);
        // Shares the SquareImageView styleable, so the same XML attribute names and defaults apply
        // to both views.
        screenPercent = typedArray.getFloat(R.styleable.SquareImageView_screen_percent, 0.42f);
        // 释放typedArray
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are ignored. For example, on a 720px screen: 720 × 0.42 = 302.4,
        // giving 302; the height is 0.4 × 302 = 120.8, giving 120.
        int width = (int) (DisplayUtils.getScreenWidth(getContext()) * screenPercent);
        int height = (int) (heightPercent * width);
        setMeasuredDimension(width, height);
    }
}
