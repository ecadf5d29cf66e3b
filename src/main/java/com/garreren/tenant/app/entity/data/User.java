/*
 * Holds the logged-in tenant's profile as read-only strings. The avatar appears twice, as an id
 * and as a ready URL, and the registration time is text, not a parsed date.
 */
package com.garreren.tenant.app.entity.data;

/**
 * Account info of the logged-in tenant (api/account/getAccountInfo).
 */
public class User extends BaseEneity {

    private String name;
    private String mobile;
    private String registerTime;
    private String headPortraitId;
    private String headPortraitUrl;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getHeadPortraitId() {
        return headPortraitId;
    }

    public String getHeadPortraitUrl() {
        return headPortraitUrl;
    }
}
