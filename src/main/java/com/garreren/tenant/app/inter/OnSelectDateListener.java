/*
 * Declares a callback that delivers a selected Date together with int position and type values.
 */
package com.garreren.tenant.app.inter;

import java.util.Date;

public interface OnSelectDateListener {

    void onDateSelect(Date date, int pos, int type);
}
