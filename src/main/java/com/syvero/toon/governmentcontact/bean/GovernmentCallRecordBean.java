/*
 * The presenter fills in the unit id, the signed-in user's id and the dialed number before the
 * call record is sent.
 */
package com.syvero.toon.governmentcontact.bean;

/**
 * 政务电话拨打记录的请求参数
 */
public class GovernmentCallRecordBean {
    private String unitId;
    private String userId;
    private String telNum;

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTelNum(String telNum) {
        this.telNum = telNum;
    }
}
