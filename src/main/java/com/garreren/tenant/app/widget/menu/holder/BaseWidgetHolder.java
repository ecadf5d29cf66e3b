package com.garreren.tenant.app.widget.menu.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.adapter.RentAdapter;
import com.garreren.tenant.app.entity.data.Range;
import com.garreren.tenant.app.inter.OnListItemClickListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the filter panels. The root view is built by initView inside this constructor, so the
 * setters of a subclass work before any panel opens; a subclass must not give initializers to the
 * fields initView assigns, because those would run afterwards and overwrite them.
 */
public abstract class BaseWidgetHolder {

    protected Context mContext;
    private View mRootView;
    /**
     * Rows of the single-choice list built by initList.
     */
    protected List<Range> mRanges;
    private RentAdapter mRangeAdapter;

    public BaseWidgetHolder(Context context) {
        mContext = context;
        mRootView = initView();
    }

    public View getRootView() {
        return mRootView;
    }

    public abstract View initView();

    public void refreshView(Object content) {
    }

    /**
     * A single-choice list of the rows: a tap marks that row and reports its position.
     */
    protected View initList(List<Range> ranges, OnListItemClickListener listener) {
        mRanges = ranges;
        mRangeAdapter = new RentAdapter(mContext, R.layout.item_range, mRanges);
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setAdapter(mRangeAdapter);
        mRangeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                check(position);
                listener.onItemClick(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        return recyclerView;
    }

    /**
     * Rows for initList, one per label, none marked.
     */
    protected List<Range> ranges(String... labels) {
        List<Range> ranges = new ArrayList<>();
        for (String label : labels) {
            Range range = new Range();
            range.setText(label);
            ranges.add(range);
        }
        return ranges;
    }

    /**
     * Marks only the row at position.
     */
    protected void check(int position) {
        for (int i = 0; i < mRanges.size(); i++) {
            mRanges.get(i).setSelected(i == position);
        }
        mRangeAdapter.notifyDataSetChanged();
    }
}
