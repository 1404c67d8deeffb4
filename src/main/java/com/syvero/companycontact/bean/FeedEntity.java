/*
 * Read-only card id and use status. Both are strings that start null, since no method here assigns
 * them.
 */
package com.syvero.companycontact.bean;

/**
 * A colleague card and its use status.
 */
public class FeedEntity {

    private String feedId;
    private String useStatus;

    public String getFeedId() {
        return feedId;
    }

    public String getUseStatus() {
        return useStatus;
    }
}
