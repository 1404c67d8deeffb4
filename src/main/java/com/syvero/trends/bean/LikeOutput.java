package com.syvero.trends.bean;

/**
 * One like of a post: the card that liked it.
 */
public class LikeOutput {

    private String feedId;
    private String createTime;

    public String getFeedId() {
        return feedId;
    }
}
