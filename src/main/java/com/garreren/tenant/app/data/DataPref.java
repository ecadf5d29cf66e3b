/*
 * Process-wide store of the chosen city, province and coordinates, kept in SharedPreferences
 * through SharedPreferencesUtil. The singleton is built on the first get() call via the holder
 * class, and its constructor loads all five values. Each getter re-reads its key from storage and
 * caches it in the field, and each setter updates the field and then writes the key, so a getter
 * returns the stored value even if another writer changed it.
 */
package com.garreren.tenant.app.data;

import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.utils.data.SharedPreferencesUtil;

public class DataPref {
    /**
     * Field initializers run before the constructor body, so spf is ready when the constructor
     * reads from it; App.getInstance() must already exist when get() is first called.
     */
    private SharedPreferencesUtil spf = SharedPreferencesUtil.getInstance(App.getInstance());
    private String cityName;
    private String cityId;
    private String provinceName;
    private String longitude;
    private String latitude;

    private DataPref() {
        cityId = spf.getString("cityId");
        cityName = spf.getString("cityName");
        provinceName = spf.getString("provinceName");
        longitude = spf.getString("longitude");
        latitude = spf.getString("latitude");
    }

    public static DataPref get() {
        return DataPrefHolder.singleton;
    }

    public String getCityName() {
        cityName = spf.getString("cityName");
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
        spf.setString("cityName", cityName);
    }

    public String getCityId() {
        cityId = spf.getString("cityId");
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
        spf.setString("cityId", cityId);
    }

    public String getProvinceName() {
        provinceName = spf.getString("provinceName");
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
        spf.setString("provinceName", provinceName);
    }

    public String getLongitude() {
        longitude = spf.getString("longitude");
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
        spf.setString("longitude", longitude);
    }

    public String getLatitude() {
        latitude = spf.getString("latitude");
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
        spf.setString("latitude", latitude);
    }

    private static class DataPrefHolder {
        private static final DataPref singleton = new DataPref();
    }
}
