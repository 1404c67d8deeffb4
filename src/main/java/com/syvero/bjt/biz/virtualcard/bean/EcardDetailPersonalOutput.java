/*
 * Carries one card's name, number, id and photo as strings, written through setters and read back
 * unchanged through getters. Nothing checks the values, so each field stays null until it is set.
 */
package com.syvero.bjt.biz.virtualcard.bean;

public class EcardDetailPersonalOutput {

    private String ecardName;
    private String ecardNo;
    private String ecardId;
    private String ecardPhoto;

    public String getEcardName() {
        return ecardName;
    }

    public void setEcardName(String ecardName) {
        this.ecardName = ecardName;
    }

    public String getEcardNo() {
        return ecardNo;
    }

    public void setEcardNo(String ecardNo) {
        this.ecardNo = ecardNo;
    }

    public String getEcardId() {
        return ecardId;
    }

    public void setEcardId(String ecardId) {
        this.ecardId = ecardId;
    }

    public String getEcardPhoto() {
        return ecardPhoto;
    }

    public void setEcardPhoto(String ecardPhoto) {
        this.ecardPhoto = ecardPhoto;
    }

}
