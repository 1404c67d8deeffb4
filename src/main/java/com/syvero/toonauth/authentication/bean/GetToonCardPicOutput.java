/*
 * Serializable result holding the card image as one base64 string. Decoding it into an image is
 * left to the caller.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

public class GetToonCardPicOutput implements Serializable{
    String bjtCardBase64;//	卡片图片base64码

    public String getBjtCardBase64() {
        return bjtCardBase64;
    }

    public GetToonCardPicOutput setBjtCardBase64(String bjtCardBase64) {
        this.bjtCardBase64 = bjtCardBase64;
        return this;
    }
}
