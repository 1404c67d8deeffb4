/*
 * Serializable result holding one boolean verified flag, false until set; its getter uses the get
 * prefix rather than is.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

public class WalletAddBankCardCommitVerifyCodeOutput implements Serializable {

    private boolean verifiedFlag;

    public boolean getVerifiedFlag() {
        return verifiedFlag;
    }

    public void setVerifiedFlag(boolean verifiedFlag) {
        this.verifiedFlag = verifiedFlag;
    }
}
