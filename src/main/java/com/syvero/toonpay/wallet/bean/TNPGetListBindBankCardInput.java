/*
 * Serializable holder of a single userId string, set through its setter only.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

public class TNPGetListBindBankCardInput implements Serializable {
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
