package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable pairing of a header string with a list of TNPGetListRefundOutput entries; both stay
 * null until set.
 */
public class TNPWalletRefundBean implements Serializable {
    private String header;
    private List<TNPGetListRefundOutput> refundOutputs;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public List<TNPGetListRefundOutput> getRefundOutputs() {
        return refundOutputs;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show through
     * getRefundOutputs.
     */
    public void setRefundOutputs(List<TNPGetListRefundOutput> refundOutputs) {
        this.refundOutputs = refundOutputs;
    }
}
