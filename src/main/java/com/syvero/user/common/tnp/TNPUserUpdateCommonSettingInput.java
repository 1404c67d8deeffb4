/*
 * Names a user by id and carries the msgShowSign value to apply, as the serializable request for
 * changing that user's common setting.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

public class TNPUserUpdateCommonSettingInput implements Serializable{

    /* 用户id */
    private String userId;
    /**
     * Kept as a raw String; no values are checked here.
     */
    private String msgShowSign;

    public String getMsgShowSign() {
        return msgShowSign;
    }

    public void setMsgShowSign(String msgShowSign) {
        this.msgShowSign = msgShowSign;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
