/*
 * Stand-in for the zhy flowlayout library: supplies the tag views of a TagFlowLayout and the
 * tags preselected with setSelectedList.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    final Set<Integer> mPreset = new HashSet<>();
    TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Preselects these tags, replacing the layout's current selection. */
    public void setSelectedList(int... positions) {
        mPreset.clear();
        for (int position : positions) {
            mPreset.add(position);
        }
        if (mLayout != null) {
            mLayout.setAdapter(this);
        }
    }

    /** Rebuilds the tag views; they show the layout's selected set as it is now. */
    public void notifyDataChanged() {
        if (mLayout != null) {
            mLayout.buildTags();
        }
    }
}
