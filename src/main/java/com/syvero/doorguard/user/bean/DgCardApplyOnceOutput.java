/*
 * Serializable result bean carrying a return code and message for a card application. Both are
 * strings, stored and returned as given, and the code is not parsed here.
 */
package com.syvero.doorguard.user.bean;

import java.io.Serializable;

/**
 * Outcome of a card application.
 */
public class DgCardApplyOnceOutput implements Serializable {
    private String retCode;
    private String retMsg;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }
}
