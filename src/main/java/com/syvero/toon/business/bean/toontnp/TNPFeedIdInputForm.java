/*
 * Pairs a feedId with a version string; because version is text, any ordering of versions is up to
 * the caller.
 */
package com.syvero.toon.business.bean.toontnp;

public class TNPFeedIdInputForm {

    private String feedId;
    private String version;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
