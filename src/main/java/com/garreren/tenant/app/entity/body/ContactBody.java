/*
 * Request body with a contact's name and mobile number, filled through setters and read only by
 * reflection.
 */
package com.garreren.tenant.app.entity.body;

import com.garreren.tenant.app.entity.data.BaseEneity;

public class ContactBody extends BaseEneity {
    private String name;
    private String mobile;

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
