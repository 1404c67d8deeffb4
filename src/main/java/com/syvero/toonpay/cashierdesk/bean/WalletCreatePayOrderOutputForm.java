/*
 * Holds the fields of a create-pay-order response. CashierDeskModel.createPayOrder fills it by
 * parsing the response JSON into this class. Every value, including the amount and the return
 * code, is kept as a String, so nothing is parsed or checked here and callers must convert or
 * validate any values they need.
 */
package com.syvero.toonpay.cashierdesk.bean;

public class WalletCreatePayOrderOutputForm{
    private String mobile;	//手机号
    private String payVoucher;	//支付凭证
    private String merNo;	//商户号
    /**
     * Kept as text exactly as received. Callers that need a number must parse it themselves.
     */
    private String txAmount;	//订单支付金额
    private String outOrderNo;	//外部订单号
    private String returnCode;	//返回码
    private String returnMsg;	//返回信息

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPayVoucher() {
        return payVoucher;
    }

    public void setPayVoucher(String payVoucher) {
        this.payVoucher = payVoucher;
    }

    public String getMerNo() {
        return merNo;
    }

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }

    public String getTxAmount() {
        return txAmount;
    }

    public void setTxAmount(String txAmount) {
        this.txAmount = txAmount;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public void setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }
}
