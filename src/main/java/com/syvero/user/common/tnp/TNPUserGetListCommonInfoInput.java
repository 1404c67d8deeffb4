/*
 * Serializable request for the common-information list, carrying the user id, the id of one
 * information entry and an edit time, all strings with no checks.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 获取常用信息列表
 */
public class TNPUserGetListCommonInfoInput implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String commonInformationId;
    /**
     * The edit time is kept as a string, so any ordering or comparison of times is left to the
     * code that reads it.
     */
    private String editTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCommonInformationId() {
        return commonInformationId;
    }

    public void setCommonInformationId(String commonInformationId) {
        this.commonInformationId = commonInformationId;
    }

    public String getEditTime() {
        return editTime;
    }

    public void setEditTime(String editTime) {
        this.editTime = editTime;
    }

}
