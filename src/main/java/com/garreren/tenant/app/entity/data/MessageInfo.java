/*
 * Carries four integer counts, one each for alarms, bills, devices and houses, through plain
 * getters and setters with no validation.
 */
package com.garreren.tenant.app.entity.data;

public class MessageInfo extends BaseEneity {

    /**
     * alarmCount : 0
     * billCount : 0
     * deviceCount : 0
     * houseCount : 0
     */

    private int alarmCount;
    /**
     * Each count defaults to 0 until set, and nothing here rejects a negative value, so whatever
     * the setter gets is kept.
     */
    private int billCount;
    private int deviceCount;
    private int houseCount;

    public int getAlarmCount() {
        return alarmCount;
    }

    public void setAlarmCount(int alarmCount) {
        this.alarmCount = alarmCount;
    }

    public int getBillCount() {
        return billCount;
    }

    public void setBillCount(int billCount) {
        this.billCount = billCount;
    }


    public int getHouseCount() {
        return houseCount;
    }

    public void setHouseCount(int houseCount) {
        this.houseCount = houseCount;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }


}
