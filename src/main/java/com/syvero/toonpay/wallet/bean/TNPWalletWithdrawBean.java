package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable pairing of a header string with a list of TNPGetListWithdrawOutput entries; both
 * stay null until set.
 */
public class TNPWalletWithdrawBean implements Serializable {
    private String header;
    private List<TNPGetListWithdrawOutput> withdrawOutputs;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public List<TNPGetListWithdrawOutput> getWithdrawOutputs() {
        return withdrawOutputs;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show through
     * getWithdrawOutputs.
     */
    public void setWithdrawOutputs(List<TNPGetListWithdrawOutput> withdrawOutputs) {
        this.withdrawOutputs = withdrawOutputs;
    }
}
