/*
 * Holds the user's id and the keyword for a unit search; only setters exist.
 */
package com.syvero.toon.governmentcontact.bean;

/**
 * 搜索政务单位的请求参数
 */
public class GovernmentUnitSearchInput {

    private String userId;
    private String keyword;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
