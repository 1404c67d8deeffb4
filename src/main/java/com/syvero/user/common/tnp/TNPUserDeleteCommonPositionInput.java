/*
 * Serializable request pairing a userId with a commonLocationId. It has the same shape as
 * TNPUserDeleteCommonInfoInput, with a location id in place of the info id.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 删除位置信息 接口入参
 */

public class TNPUserDeleteCommonPositionInput implements Serializable{

    private static final long serialVersionUID = 1L;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 位置id
     */
    private String commonLocationId;

    public String getCommonLocationId() {
        return commonLocationId;
    }

    public void setCommonLocationId(String commonLocationId) {
        this.commonLocationId = commonLocationId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
