/*
 * Pairs an integer month with a float reading through plain getters and setters. Both default to 0
 * until set, and no range is enforced on the month.
 */
package com.garreren.tenant.app.entity.data;

public class MonthData extends BaseEneity {

    /**
     * month : 0
     * reading : 0
     */

    private int month;
    private float reading;

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public float getReading() {
        return reading;
    }

    public void setReading(float reading) {
        this.reading = reading;
    }
}
