package com.syvero.forum.bean;

import java.io.Serializable;

public class CreateForumStatus implements Serializable {
    private String feedId;
    private String statusCode;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}
