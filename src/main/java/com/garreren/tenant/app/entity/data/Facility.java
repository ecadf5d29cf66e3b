/*
 * Holds a facility name plus two client-side fields, a flag and a resource id, that list code sets
 * on each item.
 */
package com.garreren.tenant.app.entity.data;

/**
 * A facility; only facilityName comes from JSON, the rest is list state.
 */
public class Facility extends BaseEneity {

    private String facilityName;
    private boolean hasCurrent;
    /**
     * An Android resource id; it stays 0 until one is set.
     */
    private int resId;

    public String getFacilityName() {
        return facilityName;
    }

    public void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }

    public boolean isHasCurrent() {
        return hasCurrent;
    }

    public void setHasCurrent(boolean hasCurrent) {
        this.hasCurrent = hasCurrent;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
