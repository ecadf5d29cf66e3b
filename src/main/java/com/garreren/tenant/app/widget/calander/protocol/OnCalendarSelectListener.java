/*
 * Callbacks for a calendar adapter reporting either one picked date or a picked pair.
 */
package com.garreren.tenant.app.widget.calander.protocol;

import android.support.annotation.NonNull;

import java.util.Date;

public interface OnCalendarSelectListener {

    void onSingleSelect(@NonNull Date date);

    void onDoubleSelect(@NonNull Date beforeDate, @NonNull Date afterDate);

}
