/*
 * Shared request body that extends PageBody with many optional fields. They cover location
 * (coordinates, province, city and district), rent filters (metro line and stations, trading
 * areas, range, price and area bounds, bedrooms, tags, floor, type, source and lift), sorting, and
 * target ids with a reason, description and image list. Every field uses a boxed or reference
 * type, so an unset field stays null instead of taking a primitive default such as 0 or false. The
 * class has no logic beyond getters and setters that pass values in and out unchanged.
 */
package com.garreren.tenant.app.entity.body;

import java.math.BigDecimal;
import java.util.List;

/**
 * 通用model
 */

public class CommonBody extends PageBody {

    private String name;
    /**
     * Coordinates are Double, so a null pair means no position was set, which differs from a
     * position of 0.0, 0.0.
     */
    private Double longitude;
    private Double latitude;
    private String provinceName;
    /**
     * Id types differ. cityId and districtId are strings, cityMetroLineId and buildingStoreId are
     * Long, and housingId and apartmentId are Integer, so match each setter's type.
     */
    private String cityId;
    private String cityName;
    private String keyword;
    private String rentalType;
    private Long cityMetroLineId;
    /**
     * The setters assign list arguments without copying them, so later changes to the caller's
     * list show up in this body.
     */
    private List<Long> cityMetroLineStationsIdList;
    private List<String> tradingAreaList;
    private Double rangeNum;
    /**
     * Money bounds, like areaBegin and areaEnd below, are BigDecimal, which keeps decimal amounts
     * exact. Each bound is set on its own, so one may be given without the other, and their order
     * is up to the caller.
     */
    private BigDecimal rentalMoneyBegin;
    private BigDecimal rentalMoneyEnd;
    /**
     * An empty list and a null list are distinct states for this field.
     */
    private List<Integer> bedroomNumList;
    private List<String> housingTagList;
    private String floorLevel;
    private String housingType;
    private List<String> housingSrcList;
    private String districtId;
    /**
     * withLift has three states: true, false, or null when unset.
     */
    private Boolean withLift;
    private Integer housingId;
    private String reason;
    private String descr;
    private List<String> imagesList;

    /**
     * A free string whose accepted values are not fixed by this class.
     */
    private String sortOrderType;
    private BigDecimal areaBegin;
    private BigDecimal areaEnd;
    private Integer apartmentId;
    private Long buildingStoreId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getRentalType() {
        return rentalType;
    }

    public void setRentalType(String rentalType) {
        this.rentalType = rentalType;
    }

    public Long getCityMetroLineId() {
        return cityMetroLineId;
    }

    public void setCityMetroLineId(Long cityMetroLineId) {
        this.cityMetroLineId = cityMetroLineId;
    }

    public List<Long> getCityMetroLineStationsIdList() {
        return cityMetroLineStationsIdList;
    }

    public void setCityMetroLineStationsIdList(List<Long> cityMetroLineStationsIdList) {
        this.cityMetroLineStationsIdList = cityMetroLineStationsIdList;
    }

    public List<String> getTradingAreaList() {
        return tradingAreaList;
    }

    public void setTradingAreaList(List<String> tradingAreaList) {
        this.tradingAreaList = tradingAreaList;
    }

    public Double getRangeNum() {
        return rangeNum;
    }

    public void setRangeNum(Double rangeNum) {
        this.rangeNum = rangeNum;
    }

    public BigDecimal getRentalMoneyBegin() {
        return rentalMoneyBegin;
    }

    public void setRentalMoneyBegin(BigDecimal rentalMoneyBegin) {
        this.rentalMoneyBegin = rentalMoneyBegin;
    }

    public BigDecimal getRentalMoneyEnd() {
        return rentalMoneyEnd;
    }

    public void setRentalMoneyEnd(BigDecimal rentalMoneyEnd) {
        this.rentalMoneyEnd = rentalMoneyEnd;
    }

    public List<Integer> getBedroomNumList() {
        return bedroomNumList;
    }

    public void setBedroomNumList(List<Integer> bedroomNumList) {
        this.bedroomNumList = bedroomNumList;
    }

    public List<String> getHousingTagList() {
        return housingTagList;
    }

    public void setHousingTagList(List<String> housingTagList) {
        this.housingTagList = housingTagList;
    }

    public String getFloorLevel() {
        return floorLevel;
    }

    public void setFloorLevel(String floorLevel) {
        this.floorLevel = floorLevel;
    }

    public String getHousingType() {
        return housingType;
    }

    public void setHousingType(String housingType) {
        this.housingType = housingType;
    }

    public List<String> getHousingSrcList() {
        return housingSrcList;
    }

    public void setHousingSrcList(List<String> housingSrcList) {
        this.housingSrcList = housingSrcList;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public Boolean getWithLift() {
        return withLift;
    }

    public void setWithLift(Boolean withLift) {
        this.withLift = withLift;
    }

    public Integer getHousingId() {
        return housingId;
    }

    public void setHousingId(Integer housingId) {
        this.housingId = housingId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public List<String> getImagesList() {
        return imagesList;
    }

    public void setImagesList(List<String> imagesList) {
        this.imagesList = imagesList;
    }

    public String getSortOrderType() {
        return sortOrderType;
    }

    public void setSortOrderType(String sortOrderType) {
        this.sortOrderType = sortOrderType;
    }

    public BigDecimal getAreaBegin() {
        return areaBegin;
    }

    public void setAreaBegin(BigDecimal areaBegin) {
        this.areaBegin = areaBegin;
    }

    public BigDecimal getAreaEnd() {
        return areaEnd;
    }

    public void setAreaEnd(BigDecimal areaEnd) {
        this.areaEnd = areaEnd;
    }

    public Integer getApartmentId() {
        return apartmentId;
    }

    public void setApartmentId(Integer apartmentId) {
        this.apartmentId = apartmentId;
    }

    public Long getBuildingStoreId() {
        return buildingStoreId;
    }

    public void setBuildingStoreId(Long buildingStoreId) {
        this.buildingStoreId = buildingStoreId;
    }
}
