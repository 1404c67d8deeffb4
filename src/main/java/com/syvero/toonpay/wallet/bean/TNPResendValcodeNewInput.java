/*
 * Serializable, write-only holder with the same four strings as TNPResendValcodeInput plus a
 * payTool string.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

public class TNPResendValcodeNewInput implements Serializable {
    /**
     * payTool is the one field this type adds; like the rest it has a setter and no getter.
     */
    private String payTool;
    private String rechargeFlowNo;
    private String sign;
    private String userId;
    private String userType;

    public void setPayTool(String payTool) {
        this.payTool = payTool;
    }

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
