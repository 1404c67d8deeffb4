/*
 * Request body for forum detail calls. It carries a content id, a feed id and a nullable 0/1
 * status, reports the content id as its rss id, and always returns null as its trends id.
 */
package com.syvero.forum.detail;

import com.syvero.content.detail.IContentDetailInput;

public class ForumContentDetailInput implements IContentDetailInput {
    public static final int VALUE_STATUS_ENABLE = 1;
    public static final int VALUE_STATUS_DISABLE = 0;
    private String feedId;
    private String contentId;
    private Integer status;

    public ForumContentDetailInput() {
    }

    public ForumContentDetailInput(String id, String feedId, Integer status) {
        this.feedId = feedId;
        this.status = status;
        this.contentId = id;
    }

    /**
     * Boolean convenience constructor: true becomes VALUE_STATUS_ENABLE (1) and false becomes
     * VALUE_STATUS_DISABLE (0).
     */
    public ForumContentDetailInput(String id, String feedId, boolean status) {
        this.feedId = feedId;
        this.status = status ? VALUE_STATUS_ENABLE : VALUE_STATUS_DISABLE;
        this.contentId = id;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * ForumContentDetailModel sends this value as its contentId request parameter.
     */
    @Override
    public String getRssId() {
        return contentId;
    }

    @Override
    public String getFeedId() {
        return feedId;
    }

    @Override
    public String getTrendsId() {
        return null;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
