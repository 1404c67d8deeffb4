/*
 * Built by DataCenterNetUtils.syncPost from the HTTP status and the parsed meta code and message;
 * the meta code stays -1 when the reply has no meta.
 */
package com.syvero.toon.log.bean;

/**
 * Answer of the data center to an upload: the HTTP status and the meta code and message of the
 * platform's JSON reply ({"meta":{"code":0,"message":""}}).
 */
public class DataCenterResponseResult {

    private int httpCode;
    private int code = -1;
    private String message;

    public DataCenterResponseResult(int httpCode, int code, String message) {
        this.httpCode = httpCode;
        this.code = code;
        this.message = message;
    }

    //HTTP 2xx and meta code 0
    public boolean isSuccess() {
        // E.g. 200 with code 0 is success; 200 with -1 (no meta) or 500 with 0 is not.
        return httpCode >= 200 && httpCode < 300 && code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
