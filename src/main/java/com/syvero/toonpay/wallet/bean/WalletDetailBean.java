/*
 * Record of one wallet payment or withdrawal. WalletPayDetailActivity receives it as the
 * serializable "wallet_detail" extra and hands it whole to its presenter, which decides what to
 * show.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

public class WalletDetailBean implements Serializable {
    /**
     * Money, status and type are kept as the strings received, so any parsing or formatting of
     * them happens wherever the record is displayed.
     */
    private String payMoney;
    private String status;
    private String txFlowNo;
    private String type;
    private String withdrawMoney;
    private String bankName;

    public String getBankName() {
        return bankName;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTxFlowNo() {
        return txFlowNo;
    }

    public void setTxFlowNo(String txFlowNo) {
        this.txFlowNo = txFlowNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWithdrawMoney() {
        return withdrawMoney;
    }

    public void setWithdrawMoney(String withdrawMoney) {
        this.withdrawMoney = withdrawMoney;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
