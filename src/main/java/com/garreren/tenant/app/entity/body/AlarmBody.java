/*
 * Request body that names a device by code and type; its fields have no getters, so only a
 * reflective serializer reads them.
 */
package com.garreren.tenant.app.entity.body;

import com.garreren.tenant.app.entity.data.BaseEneity;

public class AlarmBody extends BaseEneity {
    private String deviceCode;
    private String deviceType;

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
