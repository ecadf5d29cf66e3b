/*
 * Holds one house-viewing booking together with a summary of the house it is for, read-only
 * through getters. id identifies the booking and housingId the house, so the two must not be
 * swapped when opening either.
 */
package com.garreren.tenant.app.entity.data;

/**
 * A viewing booking; status wait_accept, finish, failure, overdue or cancel.
 */
public class Reserve extends BaseEneity {
    private int id;
    private int housingId;
    private String bookingDate;
    private String bookingTime;
    private String housingTitle;
    private String address;
    private String coverImageFileUrl;
    /**
     * Rent is a range of two whole numbers, begin and end, rather than one price.
     */
    private int rentalMoneyBegin;
    private int rentalMoneyEnd;
    private String status;
    /**
     * Free-text note from the renter, separate from status.
     */
    private String renterMessage;

    public int getId() {
        return id;
    }

    public int getHousingId() {
        return housingId;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public String getBookingTime() {
        return bookingTime;
    }

    public String getHousingTitle() {
        return housingTitle;
    }

    public String getAddress() {
        return address;
    }

    public String getCoverImageFileUrl() {
        return coverImageFileUrl;
    }

    public int getRentalMoneyBegin() {
        return rentalMoneyBegin;
    }

    public int getRentalMoneyEnd() {
        return rentalMoneyEnd;
    }

    public String getStatus() {
        return status;
    }

    public String getRenterMessage() {
        return renterMessage;
    }
}
