/*
 * Bundles what the store detail screen shows about one building store: names, location text,
 * coordinates, descriptions, a logo link, and three nested lists of images, facilities and nearby
 * stations. Unlike most data classes here it does not extend BaseEneity, and every field is
 * read-only through getters.
 */
package com.garreren.tenant.app.entity.data;

import java.util.List;

/**
 * A building store of an apartment brand, as the store detail screen shows it.
 */
public class StoreDetail {

    private String apartmentName;
    private String buildingStoreName;
    private String cityName;
    private String districtName;
    private String address;
    private String descr;
    /**
     * Coordinates are plain doubles; they read 0.0 when never set.
     */
    private double latitude;
    private double longitude;
    private String introduceShort;
    private String logoFileUrl;
    /**
     * The list fields stay null, not empty, when never set, so callers must check before
     * iterating.
     */
    private List<ImageTag> imageInfoList;
    private List<Facility> facilitiesList;
    private List<Station> metrosInfoList;

    public String getApartmentName() {
        return apartmentName;
    }

    public String getBuildingStoreName() {
        return buildingStoreName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getAddress() {
        return address;
    }

    public String getDescr() {
        return descr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getIntroduceShort() {
        return introduceShort;
    }

    public String getLogoFileUrl() {
        return logoFileUrl;
    }

    public List<ImageTag> getImageInfoList() {
        return imageInfoList;
    }

    public List<Facility> getFacilitiesList() {
        return facilitiesList;
    }

    public List<Station> getMetrosInfoList() {
        return metrosInfoList;
    }
}
