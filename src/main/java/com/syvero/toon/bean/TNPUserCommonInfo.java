/*
 * Holds one saved entry of the user's common information as string fields with getters and setters
 * and no logic. The fixed serialVersionUID keeps serialized copies readable across compatible
 * field changes. Times and status stay text, so ordering by them needs parsing by the caller.
 */
package com.syvero.toon.bean;

import java.io.Serializable;

/**
 * 用户常用信息
 */
public class TNPUserCommonInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String commonInformationId;
    /**
     * userId and commonInformationId are independent strings; nothing here ties the record to the
     * current user.
     */
    private String userId;
    private String simpleName;
    private String content;
    private String createTime;
    private String updateTime;
    private String status;

    public String getCommonInformationId() {
        return commonInformationId;
    }

    public void setCommonInformationId(String commonInformationId) {
        this.commonInformationId = commonInformationId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
