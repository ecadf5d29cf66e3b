/*
 * Holds one RecyclerView row whose item view must be a MonthView. The constructor casts it once,
 * so view() returns it directly, and any other view type fails at construction.
 */
package com.garreren.tenant.app.widget.calander.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garreren.tenant.app.widget.calander.view.MonthView;

public class CalendarViewHolder extends RecyclerView.ViewHolder {

    private final MonthView view;

    CalendarViewHolder(View itemView) {
        super(itemView);
        this.view = ((MonthView) itemView);
    }

    public MonthView view() {
        return this.view;
    }

}
