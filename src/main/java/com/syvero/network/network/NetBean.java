/*
 * Plain holder for an old-style service reply: the result text, an int code and a payload of type
 * T, each with a getter and setter and nothing checked.
 */
package com.syvero.network.network;

/**
 * Body of the old-style services: result text, code and the payload.
 */
public class NetBean<T> {
    private String result;
    private int code;
    private T data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
