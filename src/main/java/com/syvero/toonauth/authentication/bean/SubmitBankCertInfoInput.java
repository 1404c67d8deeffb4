/*
 * Pairs the bank token with the entered verification code for bank certification. Both fields are
 * package-private, so code in the same package can also set them directly.
 */
package com.syvero.toonauth.authentication.bean;

public class SubmitBankCertInfoInput {
    String bankToken;
    String identifyCode;

    public String getBankToken() {
        return bankToken;
    }

    public void setBankToken(String bankToken) {
        this.bankToken = bankToken;
    }

    public String getIdentifyCode() {
        return identifyCode;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }
}
