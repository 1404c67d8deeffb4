/*
 * Serializable, getter-only holder of amount and status strings and a rechargeTime Long.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

public class TNPGetListRechargeOutput implements Serializable {
    private String amount;
    private String rechargeStatus;
    /**
     * Boxed, so it stays null if never filled, and unboxing null throws.
     */
    private Long rechargeTime;

    public String getAmount() {
        return amount;
    }

    public String getRechargeStatus() {
        return rechargeStatus;
    }

    public Long getRechargeTime() {
        return rechargeTime;
    }
}
