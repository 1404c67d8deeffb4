/*
 * Nothing here keeps data and dataObj in step: setting dataObj leaves data unchanged, and setting
 * data leaves dataObj unchanged.
 */
package com.syvero.toon.business.recommend.bean;

/**
 * Signed input of the search service: app id, timestamp, signature and the query as a JSON string (data); dataObj holds the query before it is serialised.
 */
public class TNPSearchInput {
    private String appId;
    /**
     * The timestamp is kept as a string.
     */
    private String timestamp;
    /**
     * The signature is only stored; nothing here computes or checks it.
     */
    private String signature;
    private String data;
    private TNPSearchData dataObj;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public TNPSearchData getDataObj() {
        return dataObj;
    }

    public void setDataObj(TNPSearchData dataObj) {
        this.dataObj = dataObj;
    }
}
