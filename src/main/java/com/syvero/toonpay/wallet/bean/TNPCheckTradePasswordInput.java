package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

/**
 * Serializable holder of password, user ID and user type strings; only the password can be read
 * back.
 */
public class TNPCheckTradePasswordInput implements Serializable {
    private String passWord;
    /**
     * userId and userType can be set but not read through this class.
     */
    private String userId;
    private String userType;

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
