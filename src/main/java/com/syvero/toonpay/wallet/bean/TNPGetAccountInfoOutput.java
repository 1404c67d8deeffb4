/*
 * Serializable holder of account strings: available balance, bank card count, bound card ID number
 * and name, certified and password. All are read through getters; only bindCardIdNo also has a
 * setter, so it alone can be rewritten after the object is filled.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

public class TNPGetAccountInfoOutput implements Serializable {
    private String avaBalance;
    private String bankCardCount;
    private String bindCardIdNo;
    private String bindCardName;
    private String certified;
    private String password;

    public String getAvaBalance() {
        return avaBalance;
    }

    public String getBankCardCount() {
        return bankCardCount;
    }

    public String getBindCardIdNo() {
        return bindCardIdNo;
    }

    public String getBindCardName() {
        return bindCardName;
    }

    public String getCertified() {
        return certified;
    }

    public String getPassword() {
        return password;
    }

    public void setBindCardIdNo(String bindCardIdNo) {
        this.bindCardIdNo = bindCardIdNo;
    }
}
