/*
 * An immutable result handed to an ICallBackFunction; BridgeWebView copies its code, msg and data
 * into the reply Message it sends to the page.
 */
package com.syvero.toongine.aewebview.bean;

import java.io.Serializable;

/**
 * JS 桥回调给页面的结果：code（0 成功，其它失败）、msg、data
 */
public class CallbackObj implements Serializable {

    private int code;
    private String msg;
    private Object data;

    public CallbackObj(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
