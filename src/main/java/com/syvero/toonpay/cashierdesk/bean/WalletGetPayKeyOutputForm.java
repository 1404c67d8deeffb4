/*
 * Serializable holder of one sign string, readable here but never assigned by this class.
 */
package com.syvero.toonpay.cashierdesk.bean;

import java.io.Serializable;

public class WalletGetPayKeyOutputForm implements Serializable {
    private String sign;

    public String getSign() {
        return sign;
    }
}
