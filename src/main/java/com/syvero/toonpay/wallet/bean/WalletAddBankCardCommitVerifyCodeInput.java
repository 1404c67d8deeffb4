/*
 * Request that submits the code texted to a mobile number while a bank card is being added. All
 * fields are set-only, so the object is only filled and sent.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

public class WalletAddBankCardCommitVerifyCodeInput implements Serializable {
    private String mobile;
    private String sign;
    private String verifycode;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setVerifycode(String verifycode) {
        this.verifycode = verifycode;
    }
}
