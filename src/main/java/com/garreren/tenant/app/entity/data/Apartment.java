/*
 * Describes one apartment listing. It holds location as paired codes and names for province, city
 * and district, the building store it belongs to, a rent range, counts, and logo, banner and cover
 * image references. It is a mutable serializable bean with an implicit no-arg constructor: callers
 * create it empty and fill it through setters, and every getter returns what was last stored. No
 * field is computed from another, so any consistency between the pairs is up to whoever fills the
 * object.
 */
package com.garreren.tenant.app.entity.data;

/**
 * With no serialVersionUID declared, the inherited Serializable contract uses a value computed
 * from the class structure, so changing the fields breaks reading instances serialized before the
 * change.
 */
public class Apartment extends BaseEneity {

    private String logoFileId;
    /**
     * Numeric fields such as this count, buildingStoreId, apartmentId and houseTypeCount default
     * to 0 when never set, which is indistinguishable from a real zero.
     */
    private int housingCount;
    private int buildingStoreId;
    private String address;
    private String districtName;//区
    private String city;
    private String logoFileUrl;
    private String bannerFileId;
    /**
     * The rent range is two doubles set independently; nothing here checks that rentalMoneyBegin
     * is at most rentalMoneyEnd, and both read 0.0 when unset. Because they are doubles, amounts
     * such as 0.1 are not stored exactly.
     */
    private double rentalMoneyBegin;
    private String apartmentName;
    private String bannerFileUrl;
    private String province;
    /**
     * cityName and city, provinceName and province, and districtName and district are each set
     * separately; updating a code does not update its name, and updating a name does not update
     * its code.
     */
    private String cityName;
    private String district;//区id
    private double rentalMoneyEnd;
    private String provinceName;
    private int apartmentId;//公寓id
    private String buildingStoreName;
    private int houseTypeCount;//户型种类数
    private String coverImageFileUrl;

    public String getLogoFileId() {
        return logoFileId;
    }

    public void setLogoFileId(String logoFileId) {
        this.logoFileId = logoFileId;
    }

    public int getHousingCount() {
        return housingCount;
    }

    public void setHousingCount(int housingCount) {
        this.housingCount = housingCount;
    }

    public int getBuildingStoreId() {
        return buildingStoreId;
    }

    public void setBuildingStoreId(int buildingStoreId) {
        this.buildingStoreId = buildingStoreId;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLogoFileUrl() {
        return logoFileUrl;
    }

    public void setLogoFileUrl(String logoFileUrl) {
        this.logoFileUrl = logoFileUrl;
    }

    public String getBannerFileId() {
        return bannerFileId;
    }

    public void setBannerFileId(String bannerFileId) {
        this.bannerFileId = bannerFileId;
    }

    public double getRentalMoneyBegin() {
        return rentalMoneyBegin;
    }

    public void setRentalMoneyBegin(double rentalMoneyBegin) {
        this.rentalMoneyBegin = rentalMoneyBegin;
    }

    public String getApartmentName() {
        return apartmentName;
    }

    public void setApartmentName(String apartmentName) {
        this.apartmentName = apartmentName;
    }

    public String getBannerFileUrl() {
        return bannerFileUrl;
    }

    public void setBannerFileUrl(String bannerFileUrl) {
        this.bannerFileUrl = bannerFileUrl;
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

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public double getRentalMoneyEnd() {
        return rentalMoneyEnd;
    }

    public void setRentalMoneyEnd(double rentalMoneyEnd) {
        this.rentalMoneyEnd = rentalMoneyEnd;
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

    public String getBuildingStoreName() {
        return buildingStoreName;
    }

    public void setBuildingStoreName(String buildingStoreName) {
        this.buildingStoreName = buildingStoreName;
    }

    public int getHouseTypeCount() {
        return houseTypeCount;
    }

    public void setHouseTypeCount(int houseTypeCount) {
        this.houseTypeCount = houseTypeCount;
    }

    public String getCoverImageFileUrl() {
        return coverImageFileUrl;
    }

    public void setCoverImageFileUrl(String coverImageFileUrl) {
        this.coverImageFileUrl = coverImageFileUrl;
    }
}
