/*
 * Serializable form with thirteen string fields for creating a pay order. Buyer id and type,
 * channel code, trade type, amount and time can be read and set; password, sign and sign type can
 * only be set; body, merchant number, out-order number and subject can only be read.
 */
package com.syvero.toonpay.cashierdesk.bean;

import java.io.Serializable;

public class WalletCreatePayOrderInputForm implements Serializable {
    private String buyerId;
    private String buyerType;
    private String channelCode;
    private String password;
    private String sign;
    private String signType;
    private String tradeType;
    /**
     * Amount and time are kept as plain strings; no parsing or format check happens here.
     */
    private String txAmount;
    private String txTime;
    /**
     * These four have no setters, so apart from means outside this class they keep their default
     * null.
     */
    private String body;
    private String merNo;
    private String outOrderNo;
    private String subject;

    public String getBody() {
        return body;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getBuyerType() {
        return buyerType;
    }

    public void setBuyerType(String buyerType) {
        this.buyerType = buyerType;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getMerNo() {
        return merNo;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getSubject() {
        return subject;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getTxAmount() {
        return txAmount;
    }

    public void setTxAmount(String txAmount) {
        this.txAmount = txAmount;
    }

    public String getTxTime() {
        return txTime;
    }

    public void setTxTime(String txTime) {
        this.txTime = txTime;
    }
}
