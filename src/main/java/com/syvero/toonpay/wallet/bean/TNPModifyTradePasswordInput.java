/*
 * Serializable holder of an old password, two new-password entries, sign, user ID and user type.
 * The three password fields can be read back through getters; sign, user ID and user type are set
 * only.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

public class TNPModifyTradePasswordInput implements Serializable {
    /**
     * The two new-password entries are separate fields, and nothing in this class compares them.
     */
    private String newPassWord1;
    private String newPassWord2;
    private String oldPassWord;
    private String sign;
    private String userId;
    private String userType;

    public String getNewPassWord1() {
        return newPassWord1;
    }

    public void setNewPassWord1(String newPassWord1) {
        this.newPassWord1 = newPassWord1;
    }

    public String getNewPassWord2() {
        return newPassWord2;
    }

    public void setNewPassWord2(String newPassWord2) {
        this.newPassWord2 = newPassWord2;
    }

    public String getOldPassWord() {
        return oldPassWord;
    }

    public void setOldPassWord(String oldPassWord) {
        this.oldPassWord = oldPassWord;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
