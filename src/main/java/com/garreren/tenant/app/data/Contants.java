/*
 * Static constants: two string identifiers and one integer time value.
 */
package com.garreren.tenant.app.data;

public class Contants {
    public static final String BUGLY_APPID = "YOUR_BUGLY_APP_ID";
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static final int EXPIRED_TIME = 600000;
}
