/*
 * Read-only alarm data from JSON: where it happened (building and house number), when, and the
 * device's name, code, type and type display name; each field has only a getter.
 */
package com.garreren.tenant.app.entity.data;

/**
 * A fire alarm of a device in the tenant's house.
 */
public class AlarmInfo extends BaseEneity {

    private String buildingName;
    private String houseNo;
    /**
     * The time is kept as the server's string and is not parsed.
     */
    private String alarmTime;
    private String deviceName;
    private String deviceCode;
    private String deviceType;
    private String deviceTypeName;

    public String getBuildingName() {
        return buildingName;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }
}
