/*
 * Read-only reply of the bank-card check. Nothing in the class sets its fields, so they keep Java
 * defaults (0 and null) until they are filled from outside.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * 银行卡四要素校验结果：resultCode 为 0 时 data 带 bankToken，失败时 data 带剩余次数
 */
public class CheckBankInfoOutput implements Serializable {
    /**
     * Held as an int here, while the other replies in this package keep resultCode as a String.
     */
    private int resultCode;
    private String message;
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String bankToken;   //绑卡流水
        private int count;          //今日剩余校验次数

        public String getBankToken() {
            return bankToken;
        }

        public int getCount() {
            return count;
        }
    }
}
