/*
 * Carries summary data for an apartment: name, short and long introductions, three counts, an id,
 * and logo, banner and cover image references. It is a mutable serializable bean that callers
 * create with the implicit no-arg constructor and then fill through setters. Every field is
 * independent, and no method derives one value from another.
 */
package com.garreren.tenant.app.entity.data;

/**
 * Serializable through BaseEneity with no declared serialVersionUID, so Java computes one from the
 * class shape; adding, removing or retyping a field changes it, and instances serialized before
 * the change will no longer deserialize.
 */
public class ApartInfo extends BaseEneity {

    private String logoFileId;
    private String introduceShort;
    /**
     * The three counts are plain ints that read 0 until set, so an unset count cannot be told
     * apart from a real zero.
     */
    private int housingCount;
    private int housingAccumulateCount;
    private int buildingStoreCount;
    private String name;
    /**
     * File ids and file URLs are kept as separate strings with nothing linking them; setting
     * bannerFileId leaves bannerFileUrl unchanged, and the same holds for the logo pair.
     */
    private String bannerFileId;
    private int id;
    private String introduceLong;
    private String bannerFileUrl;
    private String logoFileUrl;
    private String coverImageFileUrl;

    public String getLogoFileId() {
        return logoFileId;
    }

    public void setLogoFileId(String logoFileId) {
        this.logoFileId = logoFileId;
    }

    public String getIntroduceShort() {
        return introduceShort;
    }

    public void setIntroduceShort(String introduceShort) {
        this.introduceShort = introduceShort;
    }

    public int getHousingCount() {
        return housingCount;
    }

    public void setHousingCount(int housingCount) {
        this.housingCount = housingCount;
    }

    public int getHousingAccumulateCount() {
        return housingAccumulateCount;
    }

    public void setHousingAccumulateCount(int housingAccumulateCount) {
        this.housingAccumulateCount = housingAccumulateCount;
    }

    public int getBuildingStoreCount() {
        return buildingStoreCount;
    }

    public void setBuildingStoreCount(int buildingStoreCount) {
        this.buildingStoreCount = buildingStoreCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBannerFileId() {
        return bannerFileId;
    }

    public void setBannerFileId(String bannerFileId) {
        this.bannerFileId = bannerFileId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIntroduceLong() {
        return introduceLong;
    }

    public void setIntroduceLong(String introduceLong) {
        this.introduceLong = introduceLong;
    }

    public String getBannerFileUrl() {
        return bannerFileUrl;
    }

    public void setBannerFileUrl(String bannerFileUrl) {
        this.bannerFileUrl = bannerFileUrl;
    }

    public String getLogoFileUrl() {
        return logoFileUrl;
    }

    public void setLogoFileUrl(String logoFileUrl) {
        this.logoFileUrl = logoFileUrl;
    }

    public String getCoverImageFileUrl() {
        return coverImageFileUrl;
    }

    public void setCoverImageFileUrl(String coverImageFileUrl) {
        this.coverImageFileUrl = coverImageFileUrl;
    }
}
