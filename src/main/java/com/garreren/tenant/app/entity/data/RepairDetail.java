/*
 * Holds the full record of one repair request for display, read-only through getters. The booking
 * slot is split into a date and separate begin and end times, all strings, so any formatting or
 * range check happens where they are shown.
 */
package com.garreren.tenant.app.entity.data;

/**
 * One repair request as shown by RepairDetailActivity.
 */
public class RepairDetail extends BaseEneity {
    private String status;
    private String buildingName;
    private String houseNo;
    private String itemName;
    private String contact;
    private String contactPhone;
    /**
     * Date alone; the slot's start and end follow in the next two fields.
     */
    private String bookingDate;
    private String bookingBeginTime;
    private String bookingEndTime;
    private String remark;
    private String createTime;

    public String getStatus() {
        return status;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public String getItemName() {
        return itemName;
    }

    public String getContact() {
        return contact;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public String getBookingBeginTime() {
        return bookingBeginTime;
    }

    public String getBookingEndTime() {
        return bookingEndTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreateTime() {
        return createTime;
    }
}
