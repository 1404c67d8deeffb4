/*
 * Models a user's common setting as a plain, non-Serializable bean: the user id, the mobile phone
 * and the msgShowSign value.
 */
package com.syvero.user.common.tnp;

public class UserCommonSetting {

    /**
     * 用户id
     */
    private String userId;
    /**
     * 用户手机号
     */
    private String mobilePhone;
    /**
     * Same String form as the field in TNPUserUpdateCommonSettingInput, so a value can be copied
     * across without conversion.
     */
    private String msgShowSign;

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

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
