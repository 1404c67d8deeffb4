package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable pairing of a header string with a list of TNPGetListTradeOutput entries; both stay
 * null until set.
 */
public class TNPWalletTradeBean implements Serializable {
    private String header;

    private List<TNPGetListTradeOutput> tradeOutputs;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public List<TNPGetListTradeOutput> getTradeOutputs() {
        return tradeOutputs;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show through
     * getTradeOutputs.
     */
    public void setTradeOutputs(List<TNPGetListTradeOutput> tradeOutputs) {
        this.tradeOutputs = tradeOutputs;
    }
}
