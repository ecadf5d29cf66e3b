/*
 * Holds a current reading as a double and a list of per-month reading entries, both exposed
 * through plain getters and setters.
 */
package com.garreren.tenant.app.entity.data;

import java.util.List;

public class SmartDetail extends BaseEneity {

    private double currentReading;
    /**
     * The list reference is stored and returned as given and stays null until set. The current
     * reading is not derived from its entries.
     */
    private List<MonthData> tsdMeterReadingMonth;

    public double getCurrentReading() {
        return currentReading;
    }

    public void setCurrentReading(double currentReading) {
        this.currentReading = currentReading;
    }

    public List<MonthData> getTsdMeterReadingMonth() {
        return tsdMeterReadingMonth;
    }

    public void setTsdMeterReadingMonth(List<MonthData> tsdMeterReadingMonth) {
        this.tsdMeterReadingMonth = tsdMeterReadingMonth;
    }


}
