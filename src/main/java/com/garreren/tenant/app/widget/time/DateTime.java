package com.garreren.tenant.app.widget.time;

import java.util.Date;

/**
 * A day of the time view with its selected flag.
 */
public class DateTime {

    private Date date;
    private boolean select;

    public DateTime(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
