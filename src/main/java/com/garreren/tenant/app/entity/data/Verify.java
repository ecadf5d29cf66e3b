/*
 * Keeps three strings for a verification code, its ticket and its receiver, which are set and read
 * through plain accessors with no checking.
 */
package com.garreren.tenant.app.entity.data;

public class Verify extends BaseEneity {

    // 验证码
    private String verifyCode;
    // 验证码凭证字符串
    private String verifyCodeTicket;
    // 验证码接收方
    private String verifyCodeReceiver;


    /**
     * No comparison between the code and its ticket is made here. Each getter returns its field as
     * set, or null before any set.
     */
    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getVerifyCodeTicket() {
        return verifyCodeTicket;
    }

    public void setVerifyCodeTicket(String verifyCodeTicket) {
        this.verifyCodeTicket = verifyCodeTicket;
    }

    public String getVerifyCodeReceiver() {
        return verifyCodeReceiver;
    }

    public void setVerifyCodeReceiver(String verifyCodeReceiver) {
        this.verifyCodeReceiver = verifyCodeReceiver;
    }
}
