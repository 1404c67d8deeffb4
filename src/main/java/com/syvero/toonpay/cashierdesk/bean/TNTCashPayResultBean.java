/*
 * Serializable holder of a state, channel code and out-order number; all three can be set, but
 * this class offers no getters.
 */
package com.syvero.toonpay.cashierdesk.bean;

import java.io.Serializable;

public class TNTCashPayResultBean implements Serializable {
    private String state;

    public void setState(String state) {
        this.state = state;
    }
    private String channelCode;
    private String outOrderNo;

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
    }
}
