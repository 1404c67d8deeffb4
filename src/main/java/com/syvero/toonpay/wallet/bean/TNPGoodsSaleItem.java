/*
 * Serializable, getter-only holder of a description, sale ID and sale price; the price is a
 * string, not a number.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

public class TNPGoodsSaleItem implements Serializable {
    private String description;
    private String saleId;
    private String salePrice;

    public String getDescription() {
        return description;
    }

    public String getSaleId() {
        return saleId;
    }

    public String getSalePrice() {
        return salePrice;
    }
}
