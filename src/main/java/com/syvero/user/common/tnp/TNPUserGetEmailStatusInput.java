/*
 * Input naming a user by userId plus the mobile and teleCode pair, all plain strings stored
 * unchanged.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 查询邮箱状态
 */
public class TNPUserGetEmailStatusInput implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String mobile;
    /**
     * All three fields start null, and nothing in this class requires any of them to be set.
     */
    private String teleCode;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTeleCode() {
        return teleCode;
    }

    public void setTeleCode(String teleCode) {
        this.teleCode = teleCode;
    }

}
