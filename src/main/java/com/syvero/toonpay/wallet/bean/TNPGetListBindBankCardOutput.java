/*
 * Serializable holder of one bank card's details: bank identity and display strings, the card's
 * number, type and bound mobile, its location, and two quota values, all kept as strings and read
 * through getters.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

public class TNPGetListBindBankCardOutput implements Serializable {
    private String background;
    private String bankCode;
    private String bankMobile;
    private String bankName;
    /**
     * cardNo is the only field with a setter, so it alone can be replaced after the object is
     * filled in.
     */
    private String cardNo;
    private String cardType;
    private String city;
    private String logoUrl;
    private String name;
    private String province;
    /**
     * Both quota values are strings, not numbers, so any arithmetic on them needs a parse first.
     */
    private String quotaDaily;
    private String quotaEvery;

    public String getBackground() {
        return background;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankMobile() {
        return bankMobile;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCity() {
        return city;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getQuotaDaily() {
        return quotaDaily;
    }

    public String getQuotaEvery() {
        return quotaEvery;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
