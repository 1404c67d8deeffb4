/*
 * Read-only reply whose single String field is returned unchanged by getData.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * 设置实名头像的结果，data 为头像地址
 */
public class RealNamePhotoBean implements Serializable {
    private String data;

    public String getData() {
        return data;
    }
}
