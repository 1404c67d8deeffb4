/*
 * Read-only result holding caMsspID and actived as strings; it has no setters.
 */
package com.syvero.toon.business.oauth.bean;

public class GetMsspIDOutput {
    private String caMsspID;
    private String actived;

    public String getCaMsspID() {
        return caMsspID;
    }

    public String getActived() {
        return actived;
    }
}
