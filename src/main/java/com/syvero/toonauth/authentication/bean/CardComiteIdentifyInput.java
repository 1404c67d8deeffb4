/*
 * Pairs a card token with the verification code the user entered, for submitting a card check. It
 * has void setters and no checks.
 */
package com.syvero.toonauth.authentication.bean;

public class CardComiteIdentifyInput {
    private String cardToken;
    private String identifyCode;//验证码

    public String getCardToken() {
        return cardToken;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }

    public String getIdentifyCode() {
        return identifyCode;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }
}
