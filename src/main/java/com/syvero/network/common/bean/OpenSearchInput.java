/*
 * Carries the three string fields of an open-search request. Each setter stores the value as
 * given, with no checking or formatting, and each field is null until set.
 */
package com.syvero.network.common.bean;

/**
 * Signed input of the open search service: app key, timestamp and the query as a JSON string.
 */
public class OpenSearchInput {
    private String appKey;
    /**
     * Kept as a string in whatever format the caller supplies.
     */
    private String timestamp;
    private String data;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
