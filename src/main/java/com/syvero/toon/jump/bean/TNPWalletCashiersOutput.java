/*
 * Read-only payment result returned by the cashier: result, channel code and outer order number,
 * all kept as strings and filled without setters.
 */
package com.syvero.toon.jump.bean;

import java.io.Serializable;

/**
 * 收银台返回的支付结果
 */
public class TNPWalletCashiersOutput implements Serializable {

    private String result;
    private String channelCode;
    private String outOrderNo;

    public String getResult() {
        return result;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }
}
