/*
 * Serializable holder with the same password, sign and vcode fields as TNPResetTradePasswordInput,
 * plus card number, ID number and name.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

public class TNPResetTradePasswordInputNew implements Serializable {
    private String password;
    private String sign;
    private String vcode;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }
    /**
     * These three fields are set only; unlike password and vcode they have no getters.
     */
    private String cardNo;
    private String idNo;
    private String name;

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setName(String name) {
        this.name = name;
    }
}
