package com.garreren.tenant.app.entity.data;

/**
 * Login answer: the access token and its expiration.
 */
public class UserInfo extends BaseEneity {

    private String accessToken;
    private long expiration;

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiration() {
        return expiration;
    }
}
