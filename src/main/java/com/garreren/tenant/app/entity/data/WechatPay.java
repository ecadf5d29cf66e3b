/*
 * Carries the parameters of one WeChat app payment as read-only strings, each matching a field the
 * payment request needs; timestamp stays a string too.
 */
package com.garreren.tenant.app.entity.data;

/**
 * WeChat APP-pay parameters copied into a PayReq.
 */
public class WechatPay extends BaseEneity {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * Named packageStr because package is a reserved word in Java.
     */
    private String packageStr;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageStr() {
        return packageStr;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
