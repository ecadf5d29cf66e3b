/*
 * Read-only pair of a name and a mobile number, the data counterpart of ContactBody.
 */
package com.garreren.tenant.app.entity.data;

/**
 * The tenant's emergency contact.
 */
public class ContactInfo extends BaseEneity {

    private String name;
    private String mobile;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }
}
