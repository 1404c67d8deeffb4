/*
 * Serializable holder of user ID, user name and user type strings, each set through its setter and
 * never read back within the class.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

public class TNPGetAccountInfoInput implements Serializable {
    private String userId;
    private String userName;
    private String userType;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
