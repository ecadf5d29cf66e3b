package com.garreren.tenant.app.entity.data;

/**
 * One unlock of a smart lock. mode: fp, pwd, card, remote or another (mechanical key).
 */
public class LockRecordItem extends BaseEneity {

    private String userIdentityName;
    private String userName;
    private String lockTime;
    private String mode;
    private int cardType;
    private String userIdentityCode;

    public String getUserIdentityName() {
        return userIdentityName;
    }

    public String getUserName() {
        return userName;
    }

    public String getLockTime() {
        return lockTime;
    }

    public String getMode() {
        return mode;
    }

    public int getCardType() {
        return cardType;
    }

    public String getUserIdentityCode() {
        return userIdentityCode;
    }
}
