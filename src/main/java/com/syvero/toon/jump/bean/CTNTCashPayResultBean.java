/*
 * Read-only cashier payment result: state, channel code and outer order number; with no setters,
 * the fields are filled by deserialization.
 */
package com.syvero.toon.jump.bean;

import java.io.Serializable;

/**
 * 收银台支付结果（H5 发起的收款）
 */
public class CTNTCashPayResultBean implements Serializable {

    private String state;
    private String channelCode;
    private String outOrderNo;

    public String getState() {
        return state;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }
}
