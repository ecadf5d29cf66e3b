/*
 * Page request that also carries a status filter string.
 */
package com.garreren.tenant.app.entity.body;

public class RentPayBody extends PageBody {
    private String status;

    public void setStatus(String status) {
        this.status = status;
    }
}
