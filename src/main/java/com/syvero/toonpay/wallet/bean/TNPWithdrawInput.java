/*
 * Withdrawal request carrying the amount, the target bank card with its bank, province, city and
 * holder name, the pay password, and the requesting user. Every value is a string, so the amount
 * goes out in whatever text form the caller gives it.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

public class TNPWithdrawInput implements Serializable {
    private String amount;
    private String bankCardNo;
    private String password;
    private String sign;
    private String userId;
    private String userType;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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
    /**
     * The bank and address fields are declared after the user fields but belong to the same
     * request. Nothing here checks or defaults any field, so any field that is never set stays
     * null.
     */
    private String bankName;
    private String city;
    private String province;
    private String userName;

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
