/*
 * Serializable holder of one mobile string, set through its setter only.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

public class TNPPayKeyInput implements Serializable {
    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
