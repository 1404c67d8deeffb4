/*
 * Request for one pack's details, holding the pack id and the user id.
 */
package com.syvero.face.bean;

/**
 * 获取表情包详情的请求参数
 */
public class TNPFaceDetailInputForm {
    /**
     * A boxed Long, so it can be null; the response form uses a primitive long for the same id.
     */
    private Long faceBagId;//表情包ID
    private String userId;//用户ID

    public Long getFaceBagId() {
        return faceBagId;
    }

    public void setFaceBagId(Long faceBagId) {
        this.faceBagId = faceBagId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
