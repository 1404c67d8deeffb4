/*
 * Fluent request for sending a card-check verification code. Each setter returns this, so mobile,
 * toonNo and cardToken can be set in one chain.
 */
package com.syvero.toonauth.authentication.bean;

/**
 * 卡校验发送验证码
 */
public class BJCardCheckMessageInput {
    /*手机号*/
    private String mobile;
    /*Toon号*/
    private String toonNo;
    /*外部数据码*/
    private String cardToken;

    public String getMobile() {
        return mobile;
    }

    public BJCardCheckMessageInput setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public String getToonNo() {
        return toonNo;
    }

    public BJCardCheckMessageInput setToonNo(String toonNo) {
        this.toonNo = toonNo;
        return this;
    }

    public String getCardToken() {
        return cardToken;
    }

    /**
     * The token is stored unchanged. Nothing here checks that it is non-empty.
     */
    public BJCardCheckMessageInput setCardToken(String cardToken) {
        this.cardToken = cardToken;
        return this;
    }
}
