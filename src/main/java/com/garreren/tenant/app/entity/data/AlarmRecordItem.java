/*
 * Read-only alarm entry with a display type, a type code and a time string, all read through
 * getters.
 */
package com.garreren.tenant.app.entity.data;

/**
 * One alarm of a smart lock.
 */
public class AlarmRecordItem extends BaseEneity {

    private String alarmType;
    private String alarmTime;
    private String alarmTypeCode;

    public String getAlarmType() {
        return alarmType;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public String getAlarmTypeCode() {
        return alarmTypeCode;
    }
}
