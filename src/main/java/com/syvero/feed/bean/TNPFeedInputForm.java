/*
 * Plain holder: each setter stores its argument and each getter returns it, with no checks, so an
 * unset field stays null.
 */
package com.syvero.feed.bean;

import java.util.List;

/**
 * Request body of /user/obtainFeed (one feedId and its version) and /user/obtainFeedList (feedIds).
 */
public class TNPFeedInputForm {

    private String feedId;
    private String version;
    /**
     * The list passed in is held itself, not copied.
     */
    private List<String> feedIds;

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

    public List<String> getFeedIds() {
        return feedIds;
    }

    public void setFeedIds(List<String> feedIds) {
        this.feedIds = feedIds;
    }
}
