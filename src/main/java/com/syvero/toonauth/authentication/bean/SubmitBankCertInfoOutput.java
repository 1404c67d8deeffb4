/*
 * Read-only reply with a text result code and a BankCertInfoOutput payload; no field is set inside
 * the class.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * 提交绑卡信息/发送银行预留手机验证码的结果
 */
public class SubmitBankCertInfoOutput implements Serializable {
    private String resultCode;
    private BankCertInfoOutput data;

    public String getResultCode() {
        return resultCode;
    }

    public BankCertInfoOutput getData() {
        return data;
    }
}
