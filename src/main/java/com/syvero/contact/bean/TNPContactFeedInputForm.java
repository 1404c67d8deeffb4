/*
 * Carries the user and the local version as write-only fields: there are setters here but no
 * getters.
 */
package com.syvero.contact.bean;

/**
 * 获取好友列表的请求参数：用户和本地数据版本
 */
public class TNPContactFeedInputForm {

    private String userId;
    private String version;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
