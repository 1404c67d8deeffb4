/*
 * Mutable holder pairing a cloud URL with a token string through a no-arg constructor and plain
 * accessors; nothing checks or links the two values.
 */
package com.syvero.content.util.sycloud.bean;

public class SCloudTokenOutput {

    public SCloudTokenOutput() {
    }

    private String scloudUrl;
    private String stoken;

    public String getScloudUrl() {
        return scloudUrl;
    }

    public void setScloudUrl(String scloudUrl) {
        this.scloudUrl = scloudUrl;
    }

    public String getStoken() {
        return stoken;
    }

    public void setStoken(String stoken) {
        this.stoken = stoken;
    }
}
