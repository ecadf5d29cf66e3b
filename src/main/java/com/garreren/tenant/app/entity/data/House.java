/*
 * Summarizes one rentable house: title, cover image, building store, room counts, area, rent
 * range, rental and housing type, and tags. It is a mutable serializable bean whose setters store
 * values unchanged, including the tag list reference, and whose getters return them as stored.
 */
package com.garreren.tenant.app.entity.data;

import java.util.List;

/**
 * Serializable through BaseEneity without its own serialVersionUID, so the computed default shifts
 * whenever the fields change, and older serialized forms then fail to load.
 */
public class House extends BaseEneity {


    private String coverImageFileId;
    private int buildingStoreId;
    /**
     * Room counts are ints that default to 0 when unset, so a bathroomNum of 0 cannot be told
     * apart from a value that was never set.
     */
    private int bathroomNum;
    private String coverImageFileUrl;
    private int livingRoomNum;
    private double rentalMoneyEnd;//	月租金终点值

    private int id;
    private int bedroomNum;
    private String title;

    private String buildingStoreName;
    /**
     * The begin and end of the rent range are set independently, with no check that begin does not
     * exceed end.
     */
    private double rentalMoneyBegin;
    private List<String> tagList;//	标签列表

    private String housingType; // 房屋居室
    /**
     * Area is a float here, holding about seven significant digits, so a value such as 85.37 may
     * not come back exactly as written.
     */
    private float area;  // 房屋面积 平米
    private String rentalType;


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

    public int getBathroomNum() {
        return bathroomNum;
    }

    public void setBathroomNum(int bathroomNum) {
        this.bathroomNum = bathroomNum;
    }

    public String getCoverImageFileUrl() {
        return coverImageFileUrl;
    }

    public void setCoverImageFileUrl(String coverImageFileUrl) {
        this.coverImageFileUrl = coverImageFileUrl;
    }

    public int getLivingRoomNum() {
        return livingRoomNum;
    }

    public void setLivingRoomNum(int livingRoomNum) {
        this.livingRoomNum = livingRoomNum;
    }

    public double getRentalMoneyEnd() {
        return rentalMoneyEnd;
    }

    public void setRentalMoneyEnd(double rentalMoneyEnd) {
        this.rentalMoneyEnd = rentalMoneyEnd;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBuildingStoreName() {
        return buildingStoreName;
    }

    public void setBuildingStoreName(String buildingStoreName) {
        this.buildingStoreName = buildingStoreName;
    }

    public double getRentalMoneyBegin() {
        return rentalMoneyBegin;
    }

    public void setRentalMoneyBegin(double rentalMoneyBegin) {
        this.rentalMoneyBegin = rentalMoneyBegin;
    }

    public List<String> getTagList() {
        return tagList;
    }

    /**
     * The given list is kept rather than copied, so later changes to the caller's list, or to the
     * one getTagList returns, change this house's tags; passing null makes getTagList return null.
     */
    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public String getHousingType() {
        return housingType;
    }

    public void setHousingType(String housingType) {
        this.housingType = housingType;
    }

    public float getArea() {
        return area;
    }

    public void setArea(float area) {
        this.area = area;
    }

    public String getRentalType() {
        return rentalType;
    }

    public void setRentalType(String rentalType) {
        this.rentalType = rentalType;
    }
}
