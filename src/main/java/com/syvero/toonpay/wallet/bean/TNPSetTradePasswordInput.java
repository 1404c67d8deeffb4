/*
 * Carries the new pay password, entered twice, with the user id and type for the
 * set-trade-password request. WalletSetPasswordTwoPresenter fills every field except sign.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

public class TNPSetTradePasswordInput implements Serializable {
    private String password1;
    private String password2;
    private String sign;

    public String getPassword1() {
        return password1;
    }

    public void setPassword1(String password1) {
        this.password1 = password1;
    }

    public String getPassword2() {
        return password2;
    }

    public void setPassword2(String password2) {
        this.password2 = password2;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
    /**
     * Only the two password fields can be read back; the user fields, like sign, are set-only, and
     * the presenter sends userType as the fixed "01".
     */
    private String userId;
    private String userType;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
