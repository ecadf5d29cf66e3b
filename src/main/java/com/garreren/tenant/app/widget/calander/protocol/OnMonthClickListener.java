/*
 * Callback invoked with a date when a month is clicked.
 */
package com.garreren.tenant.app.widget.calander.protocol;

import java.util.Date;

public interface OnMonthClickListener {
    void onMonthClick(Date date);
}
