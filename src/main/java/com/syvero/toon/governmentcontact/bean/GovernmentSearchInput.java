/*
 * Holds the searching user's id and the search text; only setters exist.
 */
package com.syvero.toon.governmentcontact.bean;

/**
 * 政务通讯录搜索的请求参数
 */
public class GovernmentSearchInput {
    private String userId;
    private String keyword;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
