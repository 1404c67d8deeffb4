/*
 * Serializable result pairing a redPacketId with a token, both plain strings stored without
 * checks, so either may be null.
 */
package com.syvero.toonpay.luckymoney.bean;

import java.io.Serializable;

public class TNPGenRedPacketIdOutput implements Serializable {
    private String redPacketId;
    private String token;

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
