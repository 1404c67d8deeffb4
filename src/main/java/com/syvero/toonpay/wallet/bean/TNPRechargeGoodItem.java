/*
 * Serializable holder of a goods name, a list of TNPGoodsSaleItem prices, and a check flag.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;
import java.util.List;

public class TNPRechargeGoodItem implements Serializable {
    private String goodsName;
    private List<TNPGoodsSaleItem> salePriceList;
    /**
     * The only settable field, false until setCheck is called.
     */
    private boolean check;

    public boolean isCheck() {
        return check;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public List<TNPGoodsSaleItem> getSalePriceList() {
        return salePriceList;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
