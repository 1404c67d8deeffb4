/*
 * Serializable, write-only holder of recharge flow number, sign, user ID and user type strings;
 * with no getters, nothing in the class reads them back.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

public class TNPResendValcodeInput implements Serializable {
    private String rechargeFlowNo;
    private String sign;
    private String userId;
    private String userType;

    public void setRechargeFlowNo(String rechargeFlowNo) {
        this.rechargeFlowNo = rechargeFlowNo;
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
