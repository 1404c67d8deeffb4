/*
 * Request for removing one pack from the user's own pack list, by pack id and user id.
 */
package com.syvero.face.bean;

/**
 * 用户删除我的表情包列表
 */
public class TNPRemoveMyFaceBagInputForm {
    /**
     * A String id, the same type as the list entry's faceBagId, so it copies across without
     * conversion.
     */
    private String faceBagId ;//表情包ID
    private String userId;//用户ID

    public String getFaceBagId() {
        return faceBagId;
    }

    public void setFaceBagId(String faceBagId) {
        this.faceBagId = faceBagId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
