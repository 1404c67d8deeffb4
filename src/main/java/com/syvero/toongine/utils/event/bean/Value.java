/*
 * Immutable event result made of a status code, a message and an untyped data object, all set once
 * in the constructor; callers cast data themselves.
 */
package com.syvero.toongine.utils.event.bean;

/**
 * 事件结果：状态码、消息、数据
 */
public class Value {

    private int code;
    private String msg;
    private Object data;

    public Value(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }


    public Object getData() {
        return data;
    }
}
