/*
 * Carries the same cardToken and identifyCode pair as CardComiteIdentifyInput, but as a separate
 * type. It has plain void setters and no validation.
 */
package com.syvero.toonauth.authentication.bean;

public class CardSendIdentifyInput {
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
