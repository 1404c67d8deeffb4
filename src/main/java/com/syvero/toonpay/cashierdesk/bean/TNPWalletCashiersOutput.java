/*
 * Serializable holder of a channel code and out-order number, both write-only here, and a result
 * string that can be read and set.
 */
package com.syvero.toonpay.cashierdesk.bean;

import java.io.Serializable;

public class TNPWalletCashiersOutput implements Serializable {
    private String channelCode;
    private String outOrderNo;
    private String result;

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
