package com.garreren.tenant.app.entity.body;

/**
 * A page of viewing bookings; status is one of ReservePopup's codes, or empty for all.
 */
public class ReservePageBody extends PageBody {
    private String status;

    public void setStatus(String status) {
        this.status = status;
    }
}
