/*
 * Serializable holder of one sign string with a getter only.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

public class TNPPayKeyOutput implements Serializable {
    private String sign;

    public String getSign() {
        return sign;
    }
}
