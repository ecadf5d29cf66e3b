/*
 * Custom view that draws count dots in a row; setCount and update store their value and
 * invalidate, so onDraw repaints with the new highlight.
 */
package com.garreren.tenant.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots for a banner; the current page's dot is white, the others translucent.
 */
public class BannerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int position;

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void update(int position) {
        this.position = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the view height and centres are 4r apart, leaving a gap of 2r; height
        // 20 gives r 10 and centres at 10, 50, 90.
        float r = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // 0x80FFFFFF is white at about half alpha.
            paint.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(r + i * r * 4, r, r, paint);
        }
    }
}
