/*
 * Extends ContentFeed with the feed being shared, that feed's id and a comment text, and reports
 * item type 998 so the list shows it as a share card. When a card is tapped, the share card binder
 * passes the inherited feed id as the opening feed and the shared feed's id as the target.
 */
package com.syvero.forum.detail.bean;

import com.syvero.content.detail.IContentDetailItemBean;
import com.syvero.content.feed.impl.ContentFeed;

public class ForumContentDetailShareCardBean extends ContentFeed implements IContentDetailItemBean {

    private ContentFeed shareFeed;
    private String commentContent;

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    private String shareFeedId;

    public String getShareFeedId() {
        return shareFeedId;
    }

    public void setShareFeedId(String shareFeedId) {
        this.shareFeedId = shareFeedId;
    }

    public ContentFeed getShareFeed() {
        return shareFeed;
    }

    public void setShareFeed(ContentFeed shareFeed) {
        this.shareFeed = shareFeed;
    }

    @Override
    public int getType() {
        return 998;
    }

}
