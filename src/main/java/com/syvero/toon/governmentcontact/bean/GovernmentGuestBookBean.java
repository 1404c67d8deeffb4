/*
 * Holds the unit a message is for, the sending user's id and the message text; only setters exist.
 */
package com.syvero.toon.governmentcontact.bean;

/**
 * 政务留言的请求参数
 */
public class GovernmentGuestBookBean {
    private String unitId;
    private String userId;
    private String content;

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
