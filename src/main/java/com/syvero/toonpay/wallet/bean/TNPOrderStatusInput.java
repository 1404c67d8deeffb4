/*
 * Serializable request holder carrying one transaction flow number for an order status query, null
 * until set.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

public class TNPOrderStatusInput implements Serializable {
    private String txFlowNo;

    public String getTxFlowNo() {
        return txFlowNo;
    }

    public void setTxFlowNo(String txFlowNo) {
        this.txFlowNo = txFlowNo;
    }

}
