package com.garreren.tenant.app.widget.calander.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.garreren.tenant.app.widget.calander.adapter.CalendarAdapter;

/**
 * A vertical list of months; the range, valid days and selection are set on its adapter.
 */
public class CalendarView extends RecyclerView {

    private final CalendarAdapter adapter = new CalendarAdapter();

    public CalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(adapter);
    }

    @Override
    public CalendarAdapter getAdapter() {
        return adapter;
    }
}
