/*
 * Request body on top of BaseEneity carrying a push client id and a system type, both plain
 * strings passed in and out unchanged.
 */
package com.garreren.tenant.app.entity.body;

import com.garreren.tenant.app.entity.data.BaseEneity;

public class PushBody extends BaseEneity {
    private String systemType;
    private String pushClientId;

    public String getPushClientId() {
        return pushClientId;
    }

    public void setPushClientId(String pushClientId) {
        this.pushClientId = pushClientId;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }
}
