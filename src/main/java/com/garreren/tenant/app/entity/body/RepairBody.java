/*
 * Booking request with house id, item code, contact person and phone, a booking date with begin
 * and end times, a remark and an app type; all are plain strings set one by one.
 */
package com.garreren.tenant.app.entity.body;

import com.garreren.tenant.app.entity.data.BaseEneity;

public class RepairBody extends BaseEneity {
    private String houseId;
    private String itemCode;
    private String contact;
    private String contactPhone;
    /**
     * The date and times are free strings; nothing here checks their format or that begin comes
     * before end.
     */
    private String bookingDate;
    private String bookingBeginTime;
    private String bookingEndTime;
    private String remark;
    /**
     * The same appType field also appears on UpdateBody.
     */
    private String appType;

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public void setBookingBeginTime(String bookingBeginTime) {
        this.bookingBeginTime = bookingBeginTime;
    }

    public void setBookingEndTime(String bookingEndTime) {
        this.bookingEndTime = bookingEndTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }
}
