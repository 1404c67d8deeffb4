/*
 * Serializable bean for one card type: a string id, an int code, a title, a period held as text,
 * an int unit and an int price. The accessors only store and return values, with no parsing or
 * checks.
 */
package com.syvero.doorguard.bean;

import java.io.Serializable;

/**
 * A card type of a community: valid period, unit and price.
 */
public class TNPDoorGuardCardholderOutput implements Serializable {
    private String cardTypeId;
    private int code;
    private String title;
    /**
     * Here period is a String, while TNPBeaconAdminCardholderEditInput takes period as an int, so
     * a caller that moves a value between them must convert it.
     */
    private String period;
    private int unit;
    private int price;

    public String getCardTypeId() {
        return cardTypeId;
    }

    public void setCardTypeId(String cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
