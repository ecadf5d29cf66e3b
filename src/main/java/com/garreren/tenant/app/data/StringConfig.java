/*
 * String constants: an authorization header value and keys for tokens, location, rental filters,
 * login state and refresh actions; CITYNAME, CITYID, PROVINCENAME, LATITUDE and LONGITUDE equal
 * the preference keys DataPref reads and writes.
 */
package com.garreren.tenant.app.data;

public class StringConfig {
    /**
     * Starts with the HTTP Basic scheme name followed by a space, as an Authorization header value
     * expects.
     */
    public static final String DEFAULTTOKEN = "Basic " + "YOUR_CLIENT_CREDENTIALS";
    public static final String ACCESSTOKEN = "accessToken";
    public static final String EXPIRATION = "expiration";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String CITYNAME = "cityName";
    public static final String CITYID = "cityId";
    public static final String PROVINCENAME = "provinceName";
    public static final String RENTALTYPE = "rentalType";
    public static final String ACTION = "action";
    public static final String ISNEARBY = "isNearBy";

    public static final String ISLOGIN = "isLogin";

    // 代表刷新首页中大列表
    public static final String REFRESHHOME = "refreshHome";
    // 代表刷新心愿单数据
    public static final String REFRESHWISH = "refreshWish";
    // 代表刷新User信息
    public static final String REFRESHUSER = "refreshUser";

    public static final String REQUESTLOGIN = "requestLogin";
    public static final String JOINT_RENT = "joint_rent";

    public static final String COMPLETE = "complete";

public static final String ISHISTORY = "ishistory";
}
