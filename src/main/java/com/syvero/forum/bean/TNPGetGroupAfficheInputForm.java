/*
 * Request bean carrying a single feed id, null until setFeedId is called.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class TNPGetGroupAfficheInputForm implements Serializable {
    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
