/*
 * Read-only lease entry from JSON with house location, status, cover image URL, contract dates and
 * rent; callers tell current leases from past ones by status and by whether recordId is set.
 */
package com.garreren.tenant.app.entity.data;

/**
 * A lease of the tenant; status "fill" means in effect. recordId is set for a past lease.
 */
public class Lease extends BaseEneity {
    private String houseId;
    private String recordId;
    private String districtName;
    private String buildingName;
    private String houseNo;
    private String status;
    private String coverImageFileUrl;
    /**
     * The contract dates are kept as raw strings.
     */
    private String pactBeginDate;
    private String pactEndDate;
    /**
     * Rent is a double, so a rent of 2500 arrives as 2500.0 and needs formatting before display.
     */
    private double rental;

    public String getHouseId() {
        return houseId;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public String getStatus() {
        return status;
    }

    public String getCoverImageFileUrl() {
        return coverImageFileUrl;
    }

    public String getPactBeginDate() {
        return pactBeginDate;
    }

    public String getPactEndDate() {
        return pactEndDate;
    }

    public double getRental() {
        return rental;
    }
}
