/*
 * Read-only record of one co-tenant: name, mobile number and ID card number, each exposed only
 * through a getter.
 */
package com.garreren.tenant.app.entity.data;

/**
 * A co-tenant of a lease.
 */
public class HouseTenant extends BaseEneity {
    private String tenantName;
    private String tenantMobile;
    private String tenantIdcardNo;

    public String getTenantName() {
        return tenantName;
    }

    public String getTenantMobile() {
        return tenantMobile;
    }

    public String getTenantIdcardNo() {
        return tenantIdcardNo;
    }
}
