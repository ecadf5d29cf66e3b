/*
 * All five fields are set once in the constructor and never exposed, so a new object is built for
 * each request and only serialization reads it.
 */
package com.garreren.tenant.app.entity.body;

import com.garreren.tenant.app.entity.data.BaseEneity;

/**
 * A viewing booking: date "yyyy-MM-dd", time period label and the renter's message.
 */
public class ReserveBody extends BaseEneity {
    /**
     * An int id, unlike the String houseId used in the other bodies.
     */
    private int housingId;
    private String name;
    private String bookingDate;
    private String bookingTime;
    private String renterMessage;

    public ReserveBody(int housingId, String name, String bookingDate, String bookingTime, String renterMessage) {
        this.housingId = housingId;
        this.name = name;
        this.bookingDate = bookingDate;
        this.bookingTime = bookingTime;
        this.renterMessage = renterMessage;
    }
}
