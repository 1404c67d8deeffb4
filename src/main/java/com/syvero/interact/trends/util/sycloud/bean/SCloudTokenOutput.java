/*
 * Gson target for the token response. scloudUrl and stoken must keep these exact names, because
 * Gson fills fields by matching JSON keys.
 */
package com.syvero.interact.trends.util.sycloud.bean;

public class SCloudTokenOutput {

    private String scloudUrl;
    private String stoken;

    public SCloudTokenOutput() {
        super();
    }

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
