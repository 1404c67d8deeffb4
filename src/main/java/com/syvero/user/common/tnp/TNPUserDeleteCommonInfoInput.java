/*
 * Serializable request carrying a userId and a commonInformationId, both plain strings stored
 * without checks.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 删除常用信息 接口
 */

public class TNPUserDeleteCommonInfoInput implements Serializable{

    /**
     * Fixed at 1 so serialized copies stay readable while fields change compatibly. Changing it
     * breaks older serialized data.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 常用信息 集合id
     */
    private String commonInformationId;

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
}
