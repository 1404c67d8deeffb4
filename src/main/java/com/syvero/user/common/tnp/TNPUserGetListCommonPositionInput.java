/*
 * Serializable request for the common-position list, carrying the user id, the id of one location
 * entry and an edit time, all strings with no checks.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 获取常用地址列表
 */
public class TNPUserGetListCommonPositionInput implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String commonLocationId;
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

    public String getCommonLocationId() {
        return commonLocationId;
    }

    public void setCommonLocationId(String commonLocationId) {
        this.commonLocationId = commonLocationId;
    }

    public String getEditTime() {
        return editTime;
    }

    public void setEditTime(String editTime) {
        this.editTime = editTime;
    }

}
