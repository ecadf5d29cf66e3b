/*
 * Builds a month entirely from code as nested LinearLayouts: setMonth clears this view, then each
 * row that row() creates is appended to it right away and filled with equal-width TextViews from
 * cell(). The adapter is consulted once per day for a status and a note, and its onMonthClick is
 * bound to each day cell, so the adapter must already know its range and selection before setMonth
 * runs.
 */
package com.garreren.tenant.app.widget.calander.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreren.tenant.app.widget.calander.adapter.CalendarAdapter;
import com.garreren.tenant.app.widget.calander.annotation.Status;
import com.garreren.tenant.app.widget.calander.utils.TimeUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * One month: its title, the weekday row and a grid of day cells (Sunday first). A tapped day goes
 * to the adapter's onMonthClick; each cell is styled by the adapter's status of that day.
 */
public class MonthView extends LinearLayout {

    public MonthView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The leading blanks are counted from the weekday of month itself, so month is expected to be
     * the first day of its month.
     */
    public void setMonth(Date month, CalendarAdapter adapter) {
        // Clearing first makes a repeated call rebuild the month instead of stacking a second copy
        // under the first.
        removeAllViews();
        addView(cell(TimeUtil.dateText(month.getTime(), "yyyy年MM月"), Color.parseColor("#333333")),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // row() has already added the row to this view, so the header sits right under the title
        // before its cells are filled.
        LinearLayout row = row();
        for (char c : "日一二三四五六".toCharArray()) {
            row.addView(cell(String.valueOf(c), Color.parseColor("#999999")));
        }
        Calendar c = Calendar.getInstance();
        c.setTime(month);
        // The length follows the year, e.g. 28 or 29 for February.
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        row = row();
        // DAY_OF_WEEK runs 1 for Sunday to 7 for Saturday; a month starting on Wednesday (4) gets
        // i = 1..3, three blanks under 日, 一 and 二.
        for (int i = 1; i < c.get(Calendar.DAY_OF_WEEK); i++) {
            row.addView(cell("", Color.TRANSPARENT));
        }
        for (int d = 1; d <= days; d++) {
            // Reusing one calendar keeps month's time of day; date is a fresh local each pass, so
            // each click listener captures its own day.
            c.set(Calendar.DATE, d);
            Date date = c.getTime();
            // A row counts its leading blanks too, so the first row closes after 7 cells in all.
            if (row.getChildCount() == 7) {
                row = row();
            }
            int status = adapter.status(date);
            String note = adapter.note(date);
            // Invalid days are grey, stressed days orange, normal and in-range days dark; any
            // other status gets white text, which the orange bound background below makes
            // readable.
            TextView cell = cell(note == null ? String.valueOf(d) : d + "\n" + note,
                    status == Status.INVALID ? Color.parseColor("#cccccc")
                            : status == Status.STRESS ? Color.parseColor("#ff8c00")
                            : status == Status.NORMAL || status == Status.RANGE ? Color.parseColor("#333333") : Color.WHITE);
            if (status == Status.RANGE) {
                cell.setBackgroundColor(Color.parseColor("#ffe8cc"));
            } else if (status == Status.BOUND_L || status == Status.BOUND_M || status == Status.BOUND_R) {
                cell.setBackgroundColor(Color.parseColor("#ff8c00"));
            }
            cell.setOnClickListener(v -> adapter.onMonthClick(date));
            row.addView(cell);
        }
        // Trailing blanks bring the last row to seven cells so its days keep the same width as the
        // rows above.
        while (row.getChildCount() < 7) {
            row.addView(cell("", Color.TRANSPARENT));
        }
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(String text, int color) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setTextColor(color);
        cell.setGravity(Gravity.CENTER);
        // 44 dp turned into pixels, e.g. 88 px at density 2.
        cell.setMinHeight((int) (44 * getResources().getDisplayMetrics().density));
        // Zero width with weight 1 splits each row's width equally among its cells.
        cell.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }
}
