/*
 * Describes one metro station near a listing. Besides the getters, only the name and the select
 * flag can be changed, so a list can mark entries as picked or relabel them in place.
 */
package com.garreren.tenant.app.entity.data;

/**
 * A metro station; dist is the distance in metres on the detail screens.
 */
public class Station extends BaseEneity {

    private long id;
    private String stationName;
    private String lineName;
    private int dist;
    private boolean select;

    public long getId() {
        return id;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getLineName() {
        return lineName;
    }

    public int getDist() {
        return dist;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
