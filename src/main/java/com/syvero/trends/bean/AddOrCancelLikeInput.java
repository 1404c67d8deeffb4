/*
 * Request body with setters only. It does not say whether to like or unlike, so that depends on
 * the request it is sent with.
 */
package com.syvero.trends.bean;

/**
 * Request to like or unlike a topic article: the acting card and the article.
 */
public class AddOrCancelLikeInput {
    private String feedId;
    private String contentId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
