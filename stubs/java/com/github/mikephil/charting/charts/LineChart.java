/*
 * Stand-in for MPAndroidChart's LineChart: a plain view that draws the data sets as lines (with
 * their fill and point circles), the x axis labels from its formatter, the left axis labels, or
 * the no-data text when there is no data. It is not interactive and does not animate.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * A plain View that does all its drawing in one onDraw pass, unlike the library's LineChart, which
 * is built on its chart base classes with separate renderers and also draws a legend and a
 * description.
 */
public class LineChart extends View {
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData mData;
    private String mNoDataText = "No chart data available.";
    private int mNoDataTextColor = Color.rgb(247, 189, 51);
    private float mExtraLeftOffset;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    /** Not drawn. */
    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    /** Drops the data, so the no-data text shows. */
    public void clear() {
        mData = null;
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
        invalidate();
    }

    /** In dp; negative values move the plot left. */
    public void setExtraLeftOffset(float offset) {
        mExtraLeftOffset = offset;
    }

    // Borders, grid background, touch, zoom and animation are not part of the stand-in.

    public void setDrawBorders(boolean enabled) {
    }

    public void setBorderColor(int color) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void animateX(int durationMillis) {
    }

    public void animateY(int durationMillis) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = getResources().getDisplayMetrics().density, text = 10 * d;
        mPaint.setTextSize(text);
        mPaint.setStyle(Paint.Style.FILL);
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        if (mData != null) {
            for (LineDataSet set : mData.getDataSets()) {
                for (Entry e : set.getEntries()) {
                    minX = Math.min(minX, e.getX());
                    maxX = Math.max(maxX, e.getX());
                    minY = Math.min(minY, e.getY());
                    maxY = Math.max(maxY, e.getY());
                }
            }
        }
        if (minX == Float.MAX_VALUE) {
            mPaint.setColor(mNoDataTextColor);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        if (mXAxis.getAxisMinimum() != null) minX = mXAxis.getAxisMinimum();
        if (mAxisLeft.getAxisMinimum() != null) minY = mAxisLeft.getAxisMinimum();
        if (maxX <= minX) maxX = minX + 1;
        if (maxY <= minY) maxY = minY + 1;
        boolean xBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        // The left inset is a fixed 30 dp plus the offsets, where the library measures the widest
        // axis label.
        float left = (mAxisLeft.isEnabled() ? 30 + mAxisLeft.getXOffset() : 10) * d + mExtraLeftOffset * d;
        float right = getWidth() - 10 * d;
        float top = xBottom ? 10 * d : 2 * text;
        float bottom = xBottom ? getHeight() - 2 * text : getHeight() - 10 * d;
        // The y range runs exactly from the lowest to the highest value, without the 10 percent
        // space the library adds above and below by default.
        float sx = (right - left) / (maxX - minX), sy = (bottom - top) / (maxY - minY);

        if (mXAxis.isEnabled()) {
            mPaint.setTextAlign(Paint.Align.CENTER);
            float g = mXAxis.getGranularity() > 0 ? mXAxis.getGranularity() : 1;
            for (float v = (float) Math.ceil(minX / g) * g; v <= maxX; v += g) {
                float x = left + (v - minX) * sx;
                mPaint.setColor(mXAxis.getGridColor());
                canvas.drawLine(x, top, x, bottom, mPaint);
                mPaint.setColor(mXAxis.getTextColor());
                canvas.drawText(mXAxis.getFormattedLabel(v), x, xBottom ? bottom + 1.5f * text : top - text / 2, mPaint);
            }
        }
        if (mAxisLeft.isEnabled()) {
            mPaint.setColor(mAxisLeft.getAxisLineColor());
            canvas.drawLine(left, top, left, bottom, mPaint);
            mPaint.setColor(mAxisLeft.getTextColor());
            mPaint.setTextAlign(Paint.Align.RIGHT);
            // Labels are evenly spaced, so 0 to 7 with six labels gives 0, 1.4, 2.8 and so on,
            // where the library rounds the step to a readable interval.
            int count = Math.max(2, mAxisLeft.getLabelCount());
            for (int i = 0; i < count; i++) {
                float v = minY + (maxY - minY) * i / (count - 1);
                canvas.drawText(mAxisLeft.getFormattedLabel(v), left - 4 * d, bottom - (v - minY) * sy + text / 3, mPaint);
            }
        }

        for (LineDataSet set : mData.getDataSets()) {
            Path line = new Path();
            float firstX = 0, prevX = 0, prevY = 0;
            for (int i = 0; i < set.getEntries().size(); i++) {
                Entry e = set.getEntries().get(i);
                float x = left + (e.getX() - minX) * sx, y = bottom - (e.getY() - minY) * sy;
                if (i == 0) {
                    line.moveTo(x, y);
                    firstX = x;
                } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    float mid = (prevX + x) / 2;
                    line.cubicTo(mid, prevY, mid, y, x, y);
                } else {
                    line.lineTo(x, y);
                }
                prevX = x;
                prevY = y;
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(prevX, bottom);
                fill.lineTo(firstX, bottom);
                fill.close();
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    canvas.save();
                    canvas.clipPath(fill);
                    drawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
                    drawable.draw(canvas);
                    canvas.restore();
                } else {
                    mPaint.setColor(set.getColor());
                    mPaint.setAlpha(85);
                    canvas.drawPath(fill, mPaint);
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth() * d);
            canvas.drawPath(line, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setStrokeWidth(0);
            for (Entry e : set.getEntries()) {
                float x = left + (e.getX() - minX) * sx, y = bottom - (e.getY() - minY) * sy;
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, set.getCircleRadius() * d, mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, set.getCircleRadius() * d / 2, mPaint);
                }
            }
        }
    }
}
