/*
 * Request body for the identity check that comes before a pay-password reset.
 * WalletResetPayPasswordInfoVerifyPresenter copies the card number and holder name from the chosen
 * bound card, and the id number, mobile and code from the screen.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

public class TNPWalletResetPayPasswordInfoVerifyInput implements Serializable {
    /**
     * cardNo and name stay null when no card came in with the intent, because the presenter sets
     * them only when it has one.
     */
    private String cardNo;
    private String idNo;
    private String name;
    private String mobile;
    private String verifyCode;

    public String getCardNo() {
        return cardNo;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getName() {
        return name;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
