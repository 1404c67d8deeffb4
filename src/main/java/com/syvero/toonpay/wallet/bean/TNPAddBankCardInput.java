/*
 * Serializable holder of a bank mobile, card number, ID number, name and sign; the first three can
 * be read back, while name and sign are set only.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

public class TNPAddBankCardInput implements Serializable {
    private String bankMobile;
    private String cardNo;
    private String idNo;
    private String name;
    /**
     * No getter exists; it is written only through setSign.
     */
    private String sign;

    public String getBankMobile() {
        return bankMobile;
    }

    public void setBankMobile(String bankMobile) {
        this.bankMobile = bankMobile;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
