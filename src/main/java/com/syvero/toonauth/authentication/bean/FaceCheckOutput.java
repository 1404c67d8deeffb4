/*
 * Read-only reply of the face comparison, holding a text result code, a message and a
 * FaceCheckData payload; no field is set inside the class.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * 人脸比对结果：resultCode 为业务结果码，data 为比对详情
 */
public class FaceCheckOutput implements Serializable {
    private String resultCode;
    private String message;
    private FaceCheckData data;

    public String getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public FaceCheckData getData() {
        return data;
    }
}
