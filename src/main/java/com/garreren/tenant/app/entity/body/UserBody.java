/*
 * One body shared by all account requests; each call fills only the fields it needs, and the
 * others stay null.
 */
package com.garreren.tenant.app.entity.body;

import com.garreren.tenant.app.entity.data.BaseEneity;

/**
 * Account requests (login, register, verify code, mobile, password, feedback content).
 */
public class UserBody extends BaseEneity {
    private String username;
    private String password;
    /**
     * Both mobile and mobileNo exist as separate fields, and which one is set depends on the
     * request being built.
     */
    private String mobile;
    private String mobileNo;
    private String receiver;
    /**
     * The verify-code fields and receiver are independent strings, and nothing here ties them
     * together or checks that they match.
     */
    private String verifyCodeType;
    private String verifyCode;
    private String verifyCodeTicket;
    private String verifyCodeReceiver;
    private String content;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setVerifyCodeType(String verifyCodeType) {
        this.verifyCodeType = verifyCodeType;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setVerifyCodeTicket(String verifyCodeTicket) {
        this.verifyCodeTicket = verifyCodeTicket;
    }

    public void setVerifyCodeReceiver(String verifyCodeReceiver) {
        this.verifyCodeReceiver = verifyCodeReceiver;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
