/*
 * Read-only reply with a text result code and a ValidPasswordData payload, both null until filled
 * from outside.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * 校验实名认证密码的结果
 */
public class ValidPasswordOutput implements Serializable {
    private String resultCode;
    private ValidPasswordData data;

    public String getResultCode() {
        return resultCode;
    }

    public ValidPasswordData getData() {
        return data;
    }
}
