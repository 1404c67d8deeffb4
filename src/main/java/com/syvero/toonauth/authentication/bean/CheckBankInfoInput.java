/*
 * Bank check request filled through setters. Only certificationNo can be read back; the other six
 * values are write-only.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * 银行卡四要素校验入参
 */
public class CheckBankInfoInput implements Serializable {
    private String name;
    private String certificationNo;
    /**
     * Separate from certificationNo, with its own setter, so setting one leaves the other null.
     */
    private String personalId;
    private String bankAccountNo;
    private String bankMobile;
    private String mobile;
    /**
     * A String flag, stored with no check on its value.
     */
    private String isChange;

    public void setName(String name) {
        this.name = name;
    }

    public String getCertificationNo() {
        return certificationNo;
    }

    public void setCertificationNo(String certificationNo) {
        this.certificationNo = certificationNo;
    }

    public void setPersonalId(String personalId) {
        this.personalId = personalId;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public void setBankMobile(String bankMobile) {
        this.bankMobile = bankMobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setIsChange(String isChange) {
        this.isChange = isChange;
    }
}
