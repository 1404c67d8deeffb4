/*
 * Serializable holder of a return code and a message, both kept as strings with no checks, and
 * null until their setters run.
 */
package com.syvero.doorguard.bean;

import java.io.Serializable;

/**
 * Outcome of a request the server may hold: return code and message.
 */
public class DgRequestHoldStateOutput implements Serializable {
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
