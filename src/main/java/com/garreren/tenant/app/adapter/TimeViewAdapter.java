/*
 * Backs a horizontal-style day picker: it holds a list of DateTime items, shows each day-of-month
 * number and colors it by whether the day is past, today or later and by its select flag. Tapping
 * a day that is not before DateUtils.nowDate selects it alone and rebinds every row. setRange
 * fills or extends the list from a start and end date.
 */
package com.garreren.tenant.app.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garreren.tenant.app.R;
import com.garreren.tenant.app.widget.calander.utils.DateUtils;
import com.garreren.tenant.app.widget.time.DateTime;
import com.garreren.tenant.app.widget.time.TimeDayHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeViewAdapter extends RecyclerView.Adapter<TimeDayHolder> {

    /**
     * Shared by binding and the click handler; a click rewrites the select flags of all entries in
     * place.
     */
    private List<DateTime> dates = new ArrayList<>();

    @NonNull
    @Override
    public TimeDayHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_timeview_day, null);
        return new TimeDayHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TimeDayHolder holder, int i) {
        Date date = dates.get(i).getDate();
        // Date.getDate() gives the day of the month, so the 5th shows "5".
        holder.tv_day.setText(date.getDate() + "");
        // Past days always get a plain white look whatever their select flag, and they are also
        // excluded from selection in the click handler.
        if (date.before(DateUtils.nowDate)) {
            holder.tv_day.setBackgroundResource(R.color.white);
            holder.tv_day.setTextColor(Color.parseColor("#1f1f1f"));
        } else if (DateUtils.isDayInToday(date)) {
            if (dates.get(i).isSelect()) {
                holder.tv_day.setBackgroundResource(R.drawable.day_select_shape);
                holder.tv_day.setTextColor(Color.parseColor("#ffffff"));
            } else {
                holder.tv_day.setBackgroundResource(R.color.white);
                holder.tv_day.setTextColor(Color.parseColor("#ff8c00"));
            }
        } else {
            if (dates.get(i).isSelect()) {
                holder.tv_day.setBackgroundResource(R.drawable.day_select_shape);
                holder.tv_day.setTextColor(Color.parseColor("#ffffff"));
            } else {
                holder.tv_day.setBackgroundResource(R.color.white);
                holder.tv_day.setTextColor(Color.parseColor("#1f1f1f"));
            }
        }
        // The lambda captures the bound index i. Because notifyDataSetChanged rebinds every row,
        // the captured indexes are refreshed after each selection. Selecting index 2 in a five-day
        // list sets only entry 2 to selected and clears the other four.
        holder.tv_day.setOnClickListener(v -> {
            if (!date.before(DateUtils.nowDate)) {
                for (int j = 0; j < dates.size(); j++) {
                    dates.get(j).setSelect(j == i);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    /**
     * Expands the start and end dates into DateTime entries with DateUtils.getBetweenTwoDays, then
     * replaces or appends them depending on isClean.
     */
    public void setRange(Date start, Date end, boolean isClean) {
        setRange(DateUtils.getBetweenTwoDays(start, end), isClean);
    }

    /**
     * With isClean false the new days are appended after the existing ones, so calling it twice
     * with the same range lists those days twice. A null or empty list still clears when isClean
     * is true and still triggers a full refresh.
     */
    private void setRange(List<DateTime> list, boolean isClean) {
        if (isClean) {
            dates.clear();
        }
        if (list != null && list.size() > 0) {
            dates.addAll(list);
        }
        notifyDataSetChanged();
    }

}
