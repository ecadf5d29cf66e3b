/*
 * Every field is set once in the constructor, and there are no getters or setters, so
 * serialization alone reads the device code, remote flag and password.
 */
package com.garreren.tenant.app.entity.body;

import com.garreren.tenant.app.entity.data.BaseEneity;

/**
 * Remote unlock with the lock password.
 */
public class OpenLockBody extends BaseEneity {
    private String deviceCode;
    private boolean remote;
    private String password;

    public OpenLockBody(String deviceCode, boolean remote, String password) {
        this.deviceCode = deviceCode;
        this.remote = remote;
        this.password = password;
    }
}
