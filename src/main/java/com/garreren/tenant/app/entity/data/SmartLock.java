package com.garreren.tenant.app.entity.data;

/**
 * Smart lock state: battery 0-100, signal level 0-5, switchStatus "off" when locked.
 */
public class SmartLock extends BaseEneity {

    private int batteryVal;
    private int signalVal;
    private String switchStatus;

    public int getBatteryVal() {
        return batteryVal;
    }

    public int getSignalVal() {
        return signalVal;
    }

    public String getSwitchStatus() {
        return switchStatus;
    }
}
