/*
 * Serializable, write-only holder of an int amount, request strings such as ipaddr, trminfo and
 * sign, user identity, and a block of bank card and holder fields declared lower down; no field
 * has a getter.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

public class TNPPreChargeInput implements Serializable {
    /**
     * Primitive int, unlike every other field, so an unset amount is 0 rather than null.
     */
    private int amount;
    private String ipaddr;
    private String sign;
    private String trminfo;
    private String userId;
    private String userType;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setIpaddr(String ipaddr) {
        this.ipaddr = ipaddr;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTrminfo(String trminfo) {
        this.trminfo = trminfo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
    /**
     * These bank card fields sit after the setters above but belong to the same object and are
     * serialized alike.
     */
    private String acctName;
    private String bankCardNo;
    private String bankCode;
    private String bankMobile;
    private String idNo;

    public void setAcctName(String acctName) {
        this.acctName = acctName;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankMobile(String bankMobile) {
        this.bankMobile = bankMobile;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }
}
