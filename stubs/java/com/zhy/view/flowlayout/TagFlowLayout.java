/*
 * Stand-in for the zhy flowlayout library: a FlowLayout of tags from a TagAdapter. Tapping a tag
 * toggles it in the selected set. The XML attribute max_select limits the selection: 1 makes a
 * tap move the single selection, a larger value ignores taps beyond it, -1 (default) is unlimited.
 * Selected tag views are marked with setSelected(true).
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private final int mMaxSelect;
    private final Set<Integer> mSelected = new HashSet<>();
    private TagAdapter mAdapter;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxSelect = attrs == null ? -1
                : attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "max_select", -1);
    }

    /** The selection starts as the adapter's preselected tags. */
    public void setAdapter(TagAdapter adapter) {
        mAdapter = adapter;
        adapter.mLayout = this;
        mSelected.clear();
        mSelected.addAll(adapter.mPreset);
        buildTags();
    }

    public TagAdapter getAdapter() {
        return mAdapter;
    }

    /** The live selected set: clearing it, then notifyDataChanged, unselects every tag. */
    public Set<Integer> getSelectedList() {
        return mSelected;
    }

    @SuppressWarnings("unchecked")
    void buildTags() {
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View tag = mAdapter.getView(this, i, mAdapter.getItem(i));
            int position = i;
            tag.setOnClickListener(v -> toggle(position));
            addView(tag);
        }
        showSelection();
    }

    private void toggle(int position) {
        if (!mSelected.remove(position)) {
            if (mMaxSelect == 1) {
                mSelected.clear();
            } else if (mMaxSelect > 0 && mSelected.size() >= mMaxSelect) {
                return;
            }
            mSelected.add(position);
        }
        showSelection();
    }

    private void showSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(mSelected.contains(i));
        }
    }
}
