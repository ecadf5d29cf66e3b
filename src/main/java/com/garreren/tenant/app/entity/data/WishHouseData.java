/*
 * Describes one housing listing as plain state: province, city and district values with their
 * names, address and title, building store id and name, cover image id and URL, housing type,
 * area, bedroom, living room and bathroom counts, a rent range, a tag list, a status string and a
 * showEdit flag. Every accessor reads or assigns its field directly, with no validation, lookup or
 * derived value. For example, a city and its cityName are set independently, and nothing keeps
 * them consistent.
 */
package com.garreren.tenant.app.entity.data;

import java.util.List;

public class WishHouseData extends BaseEneity{

    /**
     * address : string
     * area : 0
     * bathroomNum : 0
     * bedroomNum : 0
     * buildingStoreId : 0
     * buildingStoreName : string
     * city : string
     * cityName : string
     * coverImageFileId : string
     * coverImageFileUrl : string
     * district : string
     * districtName : string
     * housingType : string
     * id : 0
     * livingRoomNum : 0
     * province : string
     * provinceName : string
     * rentalMoneyBegin : 0
     * rentalMoneyEnd : 0
     * tagList : ["string"]
     * title : string
     */

    private double area;
    /**
     * Fields take Java defaults until set: 0 for the ints, 0.0 for the doubles, null for the
     * strings and the list, and false for showEdit. An id of 0 therefore cannot be told apart from
     * an unset one.
     */
    private String coverImageFileId;
    private int buildingStoreId;
    private String address;
    private int bathroomNum;
    private String districtName;
    private String coverImageFileUrl;
    private String city;
    private int livingRoomNum;
    private String title;
    /**
     * rentalMoneyBegin and rentalMoneyEnd are independent doubles, and nothing here checks that
     * the begin value is at most the end value. A pair such as 3000 and 2000 is stored exactly as
     * given.
     */
    private double rentalMoneyBegin;
    private String housingType;
    /**
     * province, city and district each have a matching name field, and each pair is set separately
     * through its own setter.
     */
    private String province;
    private String cityName;
    private double rentalMoneyEnd;
    private String district;
    private int id;
    /**
     * Room counts are ints with no lower bound enforced, so a negative count passed to a setter is
     * kept.
     */
    private int bedroomNum;
    private String provinceName;
    private String buildingStoreName;
    /**
     * The tag list is stored and returned by reference. A caller that edits the returned list
     * changes this object's tags, and the list is null until set.
     */
    private List<String > tagList;
    /**
     * showEdit starts false and changes only through setShowEdit. No other setter touches it.
     */
    private boolean showEdit;
    /**
     * status is a free string, and no fixed set of allowed values is checked here.
     */
    private String status;

    public double getArea() {
        return area;
    }

    public void setArea(double area) {
        this.area = area;
    }

    public String getCoverImageFileId() {
        return coverImageFileId;
    }

    public void setCoverImageFileId(String coverImageFileId) {
        this.coverImageFileId = coverImageFileId;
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

    public int getBathroomNum() {
        return bathroomNum;
    }

    public void setBathroomNum(int bathroomNum) {
        this.bathroomNum = bathroomNum;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getCoverImageFileUrl() {
        return coverImageFileUrl;
    }

    public void setCoverImageFileUrl(String coverImageFileUrl) {
        this.coverImageFileUrl = coverImageFileUrl;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getLivingRoomNum() {
        return livingRoomNum;
    }

    public void setLivingRoomNum(int livingRoomNum) {
        this.livingRoomNum = livingRoomNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getRentalMoneyBegin() {
        return rentalMoneyBegin;
    }

    public void setRentalMoneyBegin(double rentalMoneyBegin) {
        this.rentalMoneyBegin = rentalMoneyBegin;
    }

    public String getHousingType() {
        return housingType;
    }

    public void setHousingType(String housingType) {
        this.housingType = housingType;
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

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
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

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getBuildingStoreName() {
        return buildingStoreName;
    }

    public void setBuildingStoreName(String buildingStoreName) {
        this.buildingStoreName = buildingStoreName;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public boolean isShowEdit() {
        return showEdit;
    }

    public void setShowEdit(boolean showEdit) {
        this.showEdit = showEdit;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
