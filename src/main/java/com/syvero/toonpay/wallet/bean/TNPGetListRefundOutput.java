/*
 * Serializable record for one refund entry, collected in lists by TNPWalletRefundBean; every field
 * is stored and returned unchanged, with amounts kept as strings and the request time as a long.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

public class TNPGetListRefundOutput implements Serializable {
    /**
     * Amounts stay as strings here, so no rounding or arithmetic happens in this class; callers
     * must parse them before comparing amount with refundedAmount.
     */
    private String amount;  //本次退款金额
    private String channelCode; // 支付渠道号
    private String originalOrderNo; //原流水号
    private String originalTradeNo; // 第三方流水号
    private String refundFlowNo; //退款订单号
    private String refundReason;    //退款原因
    /**
     * Primitive long, so an entry whose time was never set reads as 0 rather than null; the unit
     * of the value is whatever the code filling it uses.
     */
    private long refundTime;    //退款请求时间
    private String refundedAmount;  //已退款金额
    private String remark; //备注
    /**
     * Plain string with no check against a fixed set of states; any value the caller sets is kept.
     */
    private String tradeStatus; //交易状态
    private String tradeSubject; //订单信息
    private String tradeTitle; //商品标题

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getOriginalOrderNo() {
        return originalOrderNo;
    }

    public void setOriginalOrderNo(String originalOrderNo) {
        this.originalOrderNo = originalOrderNo;
    }

    public String getOriginalTradeNo() {
        return originalTradeNo;
    }

    public void setOriginalTradeNo(String originalTradeNo) {
        this.originalTradeNo = originalTradeNo;
    }

    public String getRefundFlowNo() {
        return refundFlowNo;
    }

    public void setRefundFlowNo(String refundFlowNo) {
        this.refundFlowNo = refundFlowNo;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    /**
     * Returns 0 when setRefundTime was never called.
     */
    public long getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(long refundTime) {
        this.refundTime = refundTime;
    }

    public String getRefundedAmount() {
        return refundedAmount;
    }

    /**
     * Nothing ties this value to amount; either may be set in any order or left null.
     */
    public void setRefundedAmount(String refundedAmount) {
        this.refundedAmount = refundedAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public String getTradeSubject() {
        return tradeSubject;
    }

    public void setTradeSubject(String tradeSubject) {
        this.tradeSubject = tradeSubject;
    }

    public String getTradeTitle() {
        return tradeTitle;
    }

    public void setTradeTitle(String tradeTitle) {
        this.tradeTitle = tradeTitle;
    }
}
