/*
 * Carries the token response as one mutable data string.
 */
package com.syvero.bjt.biz.wifibeijing.bean;

public class TokenInPut {
    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
