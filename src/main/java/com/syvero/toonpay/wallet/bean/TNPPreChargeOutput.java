/*
 * Serializable result of a recharge pre-order, holding a pay tool string, a recharge flow number
 * and a remark, each stored and returned as given.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

/**
 * 实体类 充值预下单信息
 */
public class TNPPreChargeOutput implements Serializable {
    private String payTool;
    /**
     * Same name and type as the field in TNPResendValcodeNewOutput, so the two beans can carry the
     * same flow number.
     */
    private String rechargeFlowNo;
    private String remark;

    public String getPayTool() {
        return payTool;
    }

    public void setPayTool(String payTool) {
        this.payTool = payTool;
    }

    public String getRechargeFlowNo() {
        return rechargeFlowNo;
    }

    public void setRechargeFlowNo(String rechargeFlowNo) {
        this.rechargeFlowNo = rechargeFlowNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
