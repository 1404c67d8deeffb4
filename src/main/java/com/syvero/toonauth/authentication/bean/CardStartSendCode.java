/*
 * Read-only check result with a result code, a message and nested data that holds a card token.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * 校验姓名和证件号（Toon卡激活）的结果，成功时 data 带 cardToken
 */
public class CardStartSendCode implements Serializable {
    private String resultCode;
    private String message;
    private DataBean data;

    public String getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Stays null when the response carries no data, so check it before calling getCardToken.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String cardToken;

        public String getCardToken() {
            return cardToken;
        }
    }
}
