package com.garreren.tenant.app.entity.data;

/**
 * A distance row of the nearby filter: its label (e.g. "1km") and whether it is picked.
 */
public class NearBy {

    private String distance;
    private boolean select;

    public NearBy(String distance, boolean select) {
        this.distance = distance;
        this.select = select;
    }

    public String getDistance() {
        return distance;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
