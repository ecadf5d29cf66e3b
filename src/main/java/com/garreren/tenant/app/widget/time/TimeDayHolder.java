/*
 * Holds one RecyclerView row and looks up its day TextView once, so binding code can set it
 * directly.
 */
package com.garreren.tenant.app.widget.time;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garreren.tenant.app.R;

public class TimeDayHolder extends RecyclerView.ViewHolder {
    public TextView tv_day;

    public TimeDayHolder(View view) {
        super(view);
        tv_day = view.findViewById(R.id.tv_day);
    }
}
