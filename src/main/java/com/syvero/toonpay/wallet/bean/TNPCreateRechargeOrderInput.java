/*
 * Serializable request holder for creating a recharge order, carrying the target mobile number and
 * the sale id string exactly as set, with no validation or parsing.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

public class TNPCreateRechargeOrderInput implements Serializable {
    private String mobile;//收款人/充值手机号
    private String saleId;//表示购买商品信息的json串

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSaleId() {
        return saleId;
    }

    public void setSaleId(String saleId) {
        this.saleId = saleId;
    }
}
