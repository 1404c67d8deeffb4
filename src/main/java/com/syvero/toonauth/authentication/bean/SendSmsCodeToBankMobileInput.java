/*
 * Carries one package-private bankToken for sending an SMS code to the bank mobile number.
 */
package com.syvero.toonauth.authentication.bean;

public class SendSmsCodeToBankMobileInput {
    String bankToken;

    public String getBankToken() {
        return bankToken;
    }

    public void setBankToken(String bankToken) {
        this.bankToken = bankToken;
    }
}
