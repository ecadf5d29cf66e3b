/*
 * Receives the confirmed start and end dates from CalendarPopWindow's confirm button.
 */
package com.garreren.tenant.app.widget.calander;

import android.support.annotation.NonNull;

import java.util.Date;

public interface OnCalendarPopSelectListener {
    void onSelect(@NonNull Date beforeDate, @NonNull Date afterDate);
}
