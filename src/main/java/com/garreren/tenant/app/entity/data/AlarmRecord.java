/*
 * Holds one alarm time together with its list of alarm record items, stored and returned as-is
 * through plain setters and getters with no copying.
 */
package com.garreren.tenant.app.entity.data;

import java.util.List;

public class AlarmRecord extends BaseEneity {

    private String alarmTime;

    private List<AlarmRecordItem> recordList;

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public List<AlarmRecordItem> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<AlarmRecordItem> recordList) {
        this.recordList = recordList;
    }
}
