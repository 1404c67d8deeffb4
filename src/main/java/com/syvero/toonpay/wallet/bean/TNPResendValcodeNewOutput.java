/*
 * Serializable response holding a recharge flow number and a version string, both null until set
 * and returned unchanged by their getters without any checks.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

public class TNPResendValcodeNewOutput implements Serializable {

    private String rechargeFlowNo;
    private String version;

    public String getRechargeFlowNo() {
        return rechargeFlowNo;
    }

    public void setRechargeFlowNo(String rechargeFlowNo) {
        this.rechargeFlowNo = rechargeFlowNo;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
