/*
 * ScrollView holding a vertical LinearLayout of fixed-height TextViews, one per item plus offset
 * blank rows at each end. A touch release posts settleTask, which samples scrollY every 50 ms
 * until it stops changing, then snaps to the nearest row, records the selection and recolours the
 * rows. selectedIndex is a child index, the list index plus offset, which refreshColors compares
 * directly; setSeletion and the getters translate between the two.
 */
package com.garreren.tenant.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel. offset blank rows pad each end, so offset * 2 + 1 rows show and the
 * middle one is selected. The listener hears a selection when a user's scroll settles; its index
 * counts the offset rows.
 */
public class WheelView extends ScrollView {
    private LinearLayout views;
    private List<String> items = new ArrayList<>();
    private int offset = 1;
    private int selectedIndex = 1;
    private int itemHeight;
    private OnWheelViewListener listener;
    /**
     * -1 means no previous sample, so the first poll after a release always counts as movement and
     * waits one more tick.
     */
    private int lastScrollY = -1;

    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    private final Runnable settleTask = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            // A scroll position that changed since the last sample means a fling or snap is still
            // running, so the sample is stored and the check is posted again.
            if (y != lastScrollY) {
                lastScrollY = y;
                postDelayed(this, 50);
                return;
            }
            lastScrollY = -1;
            // Rounds to the nearest row: with 120 px rows, y 170 gives 1.42, so row 1 is chosen
            // and the wheel snaps to 120; with offset 1 that makes selectedIndex 2 and the item
            // items.get(1).
            int index = Math.round((float) y / itemHeight);
            smoothScrollTo(0, index * itemHeight);
            selectedIndex = index + offset;
            refreshColors();
            if (listener != null) {
                listener.onSelected(selectedIndex, items.get(index));
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        // 40 dp converted to pixels; a density of 3 gives 120 px rows.
        itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public void setOffset(int offset) {
        // Takes effect only on the next setItems and measure; the default selectedIndex of 1
        // matches the default offset of 1, pointing at the first item.
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        // Copied so later changes to the caller's list cannot put the rows and items out of step.
        items = new ArrayList<>(list);
        views.removeAllViews();
        // Builds items plus twice offset rows; 3 items with offset 1 gives 5 rows, the first and
        // last blank.
        for (int i = 0; i < items.size() + offset * 2; i++) {
            int index = i - offset;
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(16);
            tv.setText(index >= 0 && index < items.size() ? items.get(index) : "");
            views.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        refreshColors();
        requestLayout();
    }

    /**
     * Selects the item at this list index (no offset) without telling the listener.
     */
    public void setSeletion(int position) {
        selectedIndex = position + offset;
        refreshColors();
        // Posted so the scroll runs after layout, when the content is tall enough to reach that
        // row; scrolling to position times itemHeight puts the offset blank rows above, leaving
        // the chosen item in the middle.
        post(() -> scrollTo(0, position * itemHeight));
    }

    /**
     * The selected list index, without the offset.
     */
    public int getSeletedIndex() {
        return selectedIndex - offset;
    }

    public String getSeletedItem() {
        // With no items set, the defaults give index 0 into an empty list, which throws
        // IndexOutOfBoundsException.
        return items.get(selectedIndex - offset);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to exactly offset * 2 + 1 rows whatever the layout params say;
        // offset 1 with 120 px rows gives 360 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the release starts settling; a fling keeps scrolling after it, and the polling
        // waits that out before snapping.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            lastScrollY = -1;
            postDelayed(settleTask, 50);
        }
        return super.onTouchEvent(ev);
    }

    private void refreshColors() {
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == selectedIndex ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
        }
    }
}
