/*
 * Holds one payment record as plain String fields with no parsing or validation. Each getter
 * returns whatever was last set, or null if the field was never set. Each setter returns this, so
 * a record can be filled in one chained expression.
 */
package com.selratro.virtualcard;

/**
 * Description : 支付相关信息对象
 */
public class PayInfo {

    // 支付编号（PIN编号）
    private String payId;
    // 支付中文名称
    private String payName;
    // 支付最小单位
    private String currAvailAt;
    // 发行方中文名称
    private String prdtTitle;
    // 发行方卡号
    private String prdtNo;
    // 发行方子卡中文名称
    private String sttlUnit;
    // 支付值
    private String payAmt;
    // 最多转出金额
    private String exchAmt;

    public String getPayId() {
        return payId;
    }

    /**
     * Returning this instead of void is what allows chaining, and every setter in this class
     * follows the same pattern.
     */
    public PayInfo setPayId(String payId) {
        this.payId = payId;
        return this;
    }

    public String getPayName() {
        return payName;
    }

    public PayInfo setPayName(String payName) {
        this.payName = payName;
        return this;
    }

    public String getCurrAvailAt() {
        return currAvailAt;
    }

    public PayInfo setCurrAvailAt(String currAvailAt) {
        this.currAvailAt = currAvailAt;
        return this;
    }

    public String getPrdtTitle() {
        return prdtTitle;
    }

    public PayInfo setPrdtTitle(String prdtTitle) {
        this.prdtTitle = prdtTitle;
        return this;
    }

    public String getPrdtNo() {
        return prdtNo;
    }

    public PayInfo setPrdtNo(String prdtNo) {
        this.prdtNo = prdtNo;
        return this;
    }

    public String getSttlUnit() {
        return sttlUnit;
    }

    public PayInfo setSttlUnit(String sttlUnit) {
        this.sttlUnit = sttlUnit;
        return this;
    }

    public String getPayAmt() {
        return payAmt;
    }

    /**
     * payAmt and exchAmt are Strings, so any numeric comparison or arithmetic between the payment
     * value and the transfer limit must be parsed and checked by the caller.
     */
    public PayInfo setPayAmt(String payAmt) {
        this.payAmt = payAmt;
        return this;
    }

    public String getExchAmt() {
        return exchAmt;
    }

    public PayInfo setExchAmt(String exchAmt) {
        this.exchAmt = exchAmt;
        return this;
    }
}
