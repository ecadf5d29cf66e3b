/*
 * Draws one ripple frame per onDraw and schedules the next; the radius and alpha of that frame
 * come only from the time since start(), so frames keep their pace even if some are late.
 */
package com.garreren.tenant.app.widget.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ripple animation: between start() and stop() a circle grows from the centre and fades, again
 * and again.
 */
public class WaveView extends View {
    private static final long PERIOD = 1500;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reset by start(), so each run begins with a circle of zero radius.
     */
    private long startTime;
    private boolean running;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF4A90E2);
    }

    public void start() {
        running = true;
        startTime = System.currentTimeMillis();
        invalidate();
    }

    public void stop() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running) {
            return;
        }
        // Example: 2250 ms after start, 2250 % 1500 = 750, fraction 0.5, so alpha 127 and a radius
        // of half the smaller half-side.
        float fraction = (System.currentTimeMillis() - startTime) % PERIOD / (float) PERIOD;
        paint.setAlpha((int) (255 * (1 - fraction)));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f * fraction, paint);
        // Asking for the next frame in about 16 ms keeps the loop alive; it stops once stop()
        // makes onDraw return early.
        postInvalidateDelayed(16);
    }
}
