/*
 * Identifies a device within a house by house id, device code and device type; compared with
 * AlarmBody it adds houseId.
 */
package com.garreren.tenant.app.entity.body;

import com.garreren.tenant.app.entity.data.BaseEneity;

public class SmartBody extends BaseEneity {
    private String houseId;
    private String deviceCode;
    private String deviceType;

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
