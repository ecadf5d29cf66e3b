/*
 * Gathers the full data for a single house. It covers location with coordinates and paired code
 * and name fields, floor data, room counts, area and rent range. It also holds deposit and payment
 * counts, status, the apartment and building store it belongs to, contact details, a favorite
 * flag, and lists of tags, images, facilities and stations. It is a mutable serializable bean
 * built with the implicit no-arg constructor and filled through setters, and its getters return
 * exactly what was stored. No field is derived from another, so pairs such as city and cityName,
 * or buildingStoreName and buildingStoreNameSplit, match only if the caller sets both.
 */
package com.garreren.tenant.app.entity.data;

import java.util.List;

/**
 * Inherits Serializable from BaseEneity with no declared serialVersionUID, so the default is
 * computed from this class's structure, and any structural change makes older serialized instances
 * unreadable. The list elements must also be serializable for the whole object to serialize.
 */
public class HouseDetail extends BaseEneity {

    private int bathroomNum;
    private String city;
    /**
     * Latitude and longitude are doubles that read 0.0 when never set, which is also a valid
     * coordinate, so an unset location cannot be told apart from a point at 0, 0.
     */
    private double latitude;
    /**
     * depositNum and payNum are plain ints with no range check; they default to 0 and accept
     * negative values.
     */
    private int depositNum;
    private String title;
    private int payNum;
    private String province;
    private String cityName;
    private double rentalMoneyEnd;
    /**
     * totalFloorNum is an int while floor is a String, so the two cannot be compared without
     * parsing floor, and nothing here checks floor against the total.
     */
    private int totalFloorNum;
    private int id;
    private int bedroomNum;
    /**
     * Boolean flags such as withLift and the favorite flag default to false, so an unset flag
     * reads as no.
     */
    private boolean withLift;
    private String floor;
    private String buildingStoreName;
    private double longitude;
    /**
     * Area is a double here, unlike the float used for area in House, so copying a value from this
     * class into House narrows its precision.
     */
    private double area;
    private String introduceShort;
    private int buildingStoreId;
    private String orientation;
    private String address;
    private String districtName;
    private int livingRoomNum;
    /**
     * The rent range bounds are set separately and never compared, so begin may exceed end if a
     * caller supplies them that way.
     */
    private double rentalMoneyBegin;
    private String buildingStoreDescr;
    private String descr;
    private String district;
    private String provinceName;
    private int apartmentId;
    /**
     * Status is free text, and no set of allowed values is enforced.
     */
    private String status;
    private List<String> tagList;//标签列表
    /**
     * The image, facility and station lists are stored and returned by reference without copying,
     * so changing a list obtained from a getter changes this object; a null list stays null.
     */
    private List<ImageTag> imageInfoList;
    private List<Facility> facilitiesList;
    private List<Station> metrosInfoList;
    private String rentalType;
    private String apartmentName;
    private boolean isWishList;//是否已设为心仪房源
    /**
     * houseWatcher and houseWatcherPhone are separate strings, and the phone value has no format
     * check.
     */
    private String houseWatcher;
    private String houseWatcherPhone;


    private String logoFileUrl;
    private String housingType;
    private String buildingStoreNameSplit;//公寓名称不带"公寓"两字的


    public int getBathroomNum() {
        return bathroomNum;
    }

    public void setBathroomNum(int bathroomNum) {
        this.bathroomNum = bathroomNum;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getDepositNum() {
        return depositNum;
    }

    public void setDepositNum(int depositNum) {
        this.depositNum = depositNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPayNum() {
        return payNum;
    }

    public void setPayNum(int payNum) {
        this.payNum = payNum;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public double getRentalMoneyEnd() {
        return rentalMoneyEnd;
    }

    public void setRentalMoneyEnd(double rentalMoneyEnd) {
        this.rentalMoneyEnd = rentalMoneyEnd;
    }

    public int getTotalFloorNum() {
        return totalFloorNum;
    }

    public void setTotalFloorNum(int totalFloorNum) {
        this.totalFloorNum = totalFloorNum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBedroomNum() {
        return bedroomNum;
    }

    public void setBedroomNum(int bedroomNum) {
        this.bedroomNum = bedroomNum;
    }

    public boolean isWithLift() {
        return withLift;
    }

    public void setWithLift(boolean withLift) {
        this.withLift = withLift;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getBuildingStoreName() {
        return buildingStoreName;
    }

    public void setBuildingStoreName(String buildingStoreName) {
        this.buildingStoreName = buildingStoreName;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getArea() {
        return area;
    }

    public void setArea(double area) {
        this.area = area;
    }

    public String getIntroduceShort() {
        return introduceShort;
    }

    public void setIntroduceShort(String introduceShort) {
        this.introduceShort = introduceShort;
    }

    public int getBuildingStoreId() {
        return buildingStoreId;
    }

    public void setBuildingStoreId(int buildingStoreId) {
        this.buildingStoreId = buildingStoreId;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public int getLivingRoomNum() {
        return livingRoomNum;
    }

    public void setLivingRoomNum(int livingRoomNum) {
        this.livingRoomNum = livingRoomNum;
    }

    public double getRentalMoneyBegin() {
        return rentalMoneyBegin;
    }

    public void setRentalMoneyBegin(double rentalMoneyBegin) {
        this.rentalMoneyBegin = rentalMoneyBegin;
    }

    public String getBuildingStoreDescr() {
        return buildingStoreDescr;
    }

    public void setBuildingStoreDescr(String buildingStoreDescr) {
        this.buildingStoreDescr = buildingStoreDescr;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getApartmentId() {
        return apartmentId;
    }

    public void setApartmentId(int apartmentId) {
        this.apartmentId = apartmentId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<String> getTagList() {
        return tagList;
    }

    /**
     * As with the other lists, the tag list passed in is shared with the caller rather than
     * copied.
     */
    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public List<ImageTag> getImageInfoList() {
        return imageInfoList;
    }

    public void setImageInfoList(List<ImageTag> imageInfoList) {
        this.imageInfoList = imageInfoList;
    }

    public List<Facility> getFacilitiesList() {
        return facilitiesList;
    }

    public void setFacilitiesList(List<Facility> facilitiesList) {
        this.facilitiesList = facilitiesList;
    }

    public List<Station> getMetrosInfoList() {
        return metrosInfoList;
    }

    public void setMetrosInfoList(List<Station> metrosInfoList) {
        this.metrosInfoList = metrosInfoList;
    }

    public String getRentalType() {
        return rentalType;
    }

    public void setRentalType(String rentalType) {
        this.rentalType = rentalType;
    }

    public String getApartmentName() {
        return apartmentName;
    }

    public void setApartmentName(String apartmentName) {
        this.apartmentName = apartmentName;
    }

    /**
     * The field is named isWishList, but the accessors isWishList and setWishList name the bean
     * property wishList, so tools that map by field name see a different key than tools that map
     * by accessor.
     */
    public boolean isWishList() {
        return isWishList;
    }

    public void setWishList(boolean wishList) {
        isWishList = wishList;
    }

    public String getHouseWatcher() {
        return houseWatcher;
    }

    public void setHouseWatcher(String houseWatcher) {
        this.houseWatcher = houseWatcher;
    }

    public String getHouseWatcherPhone() {
        return houseWatcherPhone;
    }

    public void setHouseWatcherPhone(String houseWatcherPhone) {
        this.houseWatcherPhone = houseWatcherPhone;
    }

    public String getLogoFileUrl() {
        return logoFileUrl;
    }

    public void setLogoFileUrl(String logoFileUrl) {
        this.logoFileUrl = logoFileUrl;
    }

    public String getHousingType() {
        return housingType;
    }

    public void setHousingType(String housingType) {
        this.housingType = housingType;
    }

    public String getBuildingStoreNameSplit() {
        return buildingStoreNameSplit;
    }

    /**
     * Stored as given: this setter does not strip anything from buildingStoreName, so the caller
     * must produce the split name.
     */
    public void setBuildingStoreNameSplit(String buildingStoreNameSplit) {
        this.buildingStoreNameSplit = buildingStoreNameSplit;
    }
}
