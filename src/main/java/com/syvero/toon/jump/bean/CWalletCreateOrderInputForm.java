/*
 * Write-only order form for the cashier: callers set amount, merchant number, outer order number,
 * time, body, subject and the paying user's id, mobile and card, and the object is then turned to
 * JSON as a whole, since there are no getters.
 */
package com.syvero.toon.jump.bean;

import java.io.Serializable;

/**
 * 收银台下单参数（转成 JSON 交给收银台）
 */
public class CWalletCreateOrderInputForm implements Serializable {

    /**
     * Amount and time are plain strings, so their format is whatever the caller sets; nothing here
     * checks them.
     */
    private String txAmount;
    private String merNo;
    private String outOrderNo;
    private String txTime;
    private String body;
    private String subject;
    private String userId;
    private String mobile;
    private String userVcard;
    private String userVcardName;

    public void setTxAmount(String txAmount) {
        this.txAmount = txAmount;
    }

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }

    public void setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
    }

    public void setTxTime(String txTime) {
        this.txTime = txTime;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUserVcard(String userVcard) {
        this.userVcard = userVcard;
    }

    public void setUserVcardName(String userVcardName) {
        this.userVcardName = userVcardName;
    }
}
