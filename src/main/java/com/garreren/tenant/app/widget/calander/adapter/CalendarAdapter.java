package com.garreren.tenant.app.widget.calander.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.garreren.tenant.app.widget.calander.annotation.Status;
import com.garreren.tenant.app.widget.calander.protocol.OnCalendarSelectListener;
import com.garreren.tenant.app.widget.calander.protocol.OnMonthClickListener;
import com.garreren.tenant.app.widget.calander.utils.DateUtils;
import com.garreren.tenant.app.widget.calander.utils.TimeUtil;
import com.garreren.tenant.app.widget.calander.view.MonthView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One MonthView per month of the range. In range mode the first tap picks a single day and the
 * second completes the range; days outside valid() cannot be picked.
 */
public class CalendarAdapter extends RecyclerView.Adapter<CalendarViewHolder> implements OnMonthClickListener {

    private final List<Date> months = new ArrayList<>();
    private String validFrom;
    private String validTo;
    private String startNote;
    private String endNote;
    private String stressFrom;
    private String stressTo;
    private boolean single;
    private Date before;
    private Date after;
    private OnCalendarSelectListener listener;

    /**
     * Only days from fromYmd to toYmd ("yyyy-MM-dd", both included) can be picked.
     */
    public void valid(String fromYmd, String toYmd) {
        validFrom = fromYmd;
        validTo = toYmd;
        notifyDataSetChanged();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Notes shown under the first and the last day of the picked range.
     */
    public void intervalNotes(String startNote, String endNote) {
        this.startNote = startNote;
        this.endNote = endNote;
        notifyDataSetChanged();
    }

    /**
     * Shows the months from from's month to to's month; stressFrom/stressTo highlight those days.
     */
    public void setRange(Date from, Date to, boolean stressFrom, boolean stressTo) {
        this.stressFrom = stressFrom ? DateUtils.day(from) : null;
        this.stressTo = stressTo ? DateUtils.day(to) : null;
        months.clear();
        Calendar c = Calendar.getInstance();
        c.setTime(from);
        c.set(Calendar.DATE, 1);
        String last = TimeUtil.dateText(to.getTime(), "yyyy-MM");
        while (TimeUtil.dateText(c.getTimeInMillis(), "yyyy-MM").compareTo(last) <= 0) {
            months.add(c.getTime());
            c.add(Calendar.MONTH, 1);
        }
        notifyDataSetChanged();
    }

    public void single(boolean single) {
        this.single = single;
    }

    /**
     * Marks a range as picked, without calling the listener.
     */
    public void select(Date before, Date after) {
        this.before = before;
        this.after = after;
        notifyDataSetChanged();
    }

    /**
     * The cell state of a day.
     */
    public int status(Date date) {
        String d = DateUtils.day(date);
        String b = DateUtils.day(before);
        String a = DateUtils.day(after);
        if ((validFrom != null && d.compareTo(validFrom) < 0) || (validTo != null && d.compareTo(validTo) > 0)) {
            return Status.INVALID;
        } else if (d.equals(b) && d.equals(a)) {
            return Status.BOUND_M;
        } else if (d.equals(b)) {
            return Status.BOUND_L;
        } else if (d.equals(a)) {
            return Status.BOUND_R;
        } else if (b != null && a != null && d.compareTo(b) > 0 && d.compareTo(a) < 0) {
            return Status.RANGE;
        } else if (d.equals(stressFrom) || d.equals(stressTo)) {
            return Status.STRESS;
        }
        return Status.NORMAL;
    }

    /**
     * The note under a day: the start note on the range's first day, the end note on its last.
     */
    public String note(Date date) {
        String d = DateUtils.day(date);
        if (after == null) {
            return null;
        }
        return d.equals(DateUtils.day(before)) ? startNote : d.equals(DateUtils.day(after)) ? endNote : null;
    }

    @Override
    public void onMonthClick(Date date) {
        if (status(date) == Status.INVALID) {
            return;
        }
        if (single || before == null || after != null) {
            before = date;
            after = null;
            if (listener != null) listener.onSingleSelect(date);
        } else {
            if (date.before(before)) {
                after = before;
                before = date;
            } else {
                after = date;
            }
            if (listener != null) listener.onDoubleSelect(before, after);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CalendarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CalendarViewHolder(new MonthView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull CalendarViewHolder holder, int position) {
        holder.view().setMonth(months.get(position), this);
    }

    @Override
    public int getItemCount() {
        return months.size();
    }
}
