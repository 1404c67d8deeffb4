/*
 * Request holder that pairs a feed id with a version string; both are plain nullable strings.
 */
package com.syvero.trends.bean;

public class StatcssListInput {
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
