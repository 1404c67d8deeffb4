/*
 * Serializable holder of one authKey string; getter only, no setter.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

public class TNPAuthAccountOutput implements Serializable {
    private String authKey;

    public String getAuthKey() {
        return authKey;
    }
}
