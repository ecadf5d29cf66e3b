package com.garreren.tenant.app.entity.data;

/**
 * One smart device of a house (water_meter, hot_water_meter, ele_meter or smart_lock). The
 * resource ids, name and checked flag are filled in on the client.
 */
public class DeviceConfig extends BaseEneity {

    private String deviceType;
    private String deviceCode;
    private String deviceName;
    private int logoId;
    private int circleId;
    private int colorId;
    private int fadeId;
    private boolean checked;

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getLogoId() {
        return logoId;
    }

    public void setLogoId(int logoId) {
        this.logoId = logoId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public void setFadeId(int fadeId) {
        this.fadeId = fadeId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
