/*
 * Serializable input of mobile, teleCode and uuid, all strings stored as given and null until set.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 登录前检查账户状态
 */
public class TNPUserCheckRegisterBeforeLoginInput implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mobile;
    private String teleCode;
    /**
     * uuid travels beside the phone pair; TNPUserCheckVCodeBeforeLoginInput carries the same three
     * fields among its own.
     */
    private String uuid;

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

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
