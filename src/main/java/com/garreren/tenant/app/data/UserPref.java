/*
 * Keeps the user's session values in memory and writes each change through to
 * SharedPreferencesUtil, exposed as one lazily created instance from get(). isLogin and
 * access_token are read from storage only once, in the constructor. Username, password and
 * expiration are re-read from storage on every getter call.
 */
package com.garreren.tenant.app.data;

import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.entity.data.UserInfo;
import com.garreren.tenant.app.utils.data.SharedPreferencesUtil;

/**
 * @描述 保存用户信息哦
 */
public class UserPref {


    private SharedPreferencesUtil spf;
    private boolean isLogin;
    private String access_token;
    private String username;
    private String password;
    private long expiration;


    private UserPref() {
        spf = SharedPreferencesUtil.getInstance(App.getInstance());
        isLogin = spf.getBoolean("isLogin", false);
        access_token = spf.getString("accessToken");
        expiration = spf.getLong("expiration");
    }

    public static UserPref get() {
        return UserPrefHolder.singleton;
    }


    /**
     * JVM class initialisation builds the singleton once, on the first call to get(), so
     * App.getInstance() must already be usable at that point.
     */
    private static class UserPrefHolder {
        private static final UserPref singleton = new UserPref();
    }

    public String getAccess_token() {
        return access_token;
    }

    public boolean isLogin() {
        return isLogin;
    }

    /**
     * Adds a "bearer " prefix, so a token of abc is saved and returned as "bearer abc".
     * setAccess_token, in contrast, stores its argument unchanged.
     */
    public void setUser(UserInfo info) {
        setAccess_token("bearer " + info.getAccessToken());
        setExpiration(info.getExpiration());
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
        spf.setString("accessToken", this.access_token);
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
        spf.setBoolean("isLogin", isLogin);
    }

    public String getUsername() {
        this.username = spf.getString("username");
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
        spf.setString("username", username);

    }

    public String getPassword() {
        this.password = spf.getString("password");
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
        spf.setString("password", password);

    }

    public long getExpiration() {
        this.expiration = spf.getLong("expiration");
        return expiration;
    }

    public void setExpiration(long expiration) {
        this.expiration = expiration;
        spf.setLong("expiration", expiration);
    }
}
