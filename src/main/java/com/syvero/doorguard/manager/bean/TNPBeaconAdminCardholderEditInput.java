/*
 * Request bean for changing a card type that names the type by cardTypeId and carries the new
 * period, unit and price as ints.
 */
package com.syvero.doorguard.manager.bean;

import com.syvero.doorguard.base.DgBaseInput;

/**
 * Request that changes a card type.
 */
public class TNPBeaconAdminCardholderEditInput extends DgBaseInput {
    private String cardTypeId;
    /**
     * These fields match TNPDoorGuardCardholderOutput except period, which is a String there and
     * must be parsed to fill this bean.
     */
    private int period;
    private int unit;
    private int price;

    public String getCardTypeId() {
        return cardTypeId;
    }

    public void setCardTypeId(String cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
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
