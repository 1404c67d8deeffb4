/*
 * Serializable result of a card code submission, holding a message and a result code. Both setters
 * return this for chaining.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

public class CardComiteIdentifyOutput implements Serializable{
    private String message;//返回message
    /**
     * resultCode is a String, so success can only be judged by comparing its text.
     */
    private String resultCode;//返回resultCode

    public String getMessage() {
        return message;
    }

    public CardComiteIdentifyOutput setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getResultCode() {
        return resultCode;
    }

    public CardComiteIdentifyOutput setResultCode(String resultCode) {
        this.resultCode = resultCode;
        return this;
    }
}
