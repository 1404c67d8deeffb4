/*
 * Pairs a tele code with a phone number as a serializable request for a voice code, each field
 * stored and returned unchanged.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

public class TNPUserGetVoiceCodeInput implements Serializable{

    private String teleCode;

    /**
     * 电话号码
     */
    private String mobile;

    public String getTeleCode() {
        return teleCode;
    }

    public void setTeleCode(String teleCode) {
        this.teleCode = teleCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
