package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable pairing of a header string with a list of TNPGetListRechargeOutput entries; both
 * stay null until set.
 */
public class TNPWalletRechargeBean implements Serializable {
    private String header;
    private List<TNPGetListRechargeOutput> rechargeOutputs;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public List<TNPGetListRechargeOutput> getRechargeOutputs() {
        return rechargeOutputs;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show through
     * getRechargeOutputs.
     */
    public void setRechargeOutputs(List<TNPGetListRechargeOutput> rechargeOutputs) {
        this.rechargeOutputs = rechargeOutputs;
    }
}
