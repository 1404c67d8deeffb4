/*
 * Serializable holder of a password and a sign; the password can be read back, the sign only set.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

public class TNPRechargeInput implements Serializable {
    private String password;
    private String sign;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
