/*
 * Carries one boolean result, readable through isBooleanValue, which is false in a new instance.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 登录后校验密码结果
 */
public class TNPUserCheckPasswordAfterLoginOutput implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean booleanValue;

    public boolean isBooleanValue() {
        return booleanValue;
    }
}
