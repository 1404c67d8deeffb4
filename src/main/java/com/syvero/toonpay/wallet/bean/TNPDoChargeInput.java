package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

/**
 * Serializable, write-only holder of recharge flow number, sign, user ID, user type and valcode
 * strings; it has setters but no getters, so nothing in the class reads the values back.
 */
public class TNPDoChargeInput implements Serializable {
    private String rechargeFlowNo;
    private String sign;
    private String userId;
    private String userType;
    private String valcode;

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

    public void setValcode(String valcode) {
        this.valcode = valcode;
    }
}
