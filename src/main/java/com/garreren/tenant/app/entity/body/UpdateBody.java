/*
 * Version-check request with app type, system type and current app version as strings, filled by
 * setters and read only by reflection.
 */
package com.garreren.tenant.app.entity.body;

import com.garreren.tenant.app.entity.data.BaseEneity;

public class UpdateBody extends BaseEneity {
    private String appType;
    private String systemType;
    private String appVersion;

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
