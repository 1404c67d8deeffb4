/*
 * Form for authenticating the wallet account with a real name and an id number, plus a message and
 * sign. Only idNo and name can be read back; the other two are set-only.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

public class WalletAuthAccountInputForm implements Serializable {
    private String idNo;
    private String message;
    private String name;
    private String sign;

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
