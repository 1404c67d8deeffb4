/*
 * Request for posting a comment: the text, the poster's feedId, an rssId, an optional target
 * comment id and target feed id, and a list of picture items.
 */
package com.syvero.interact.trends.bean.input;

import com.syvero.interact.trends.bean.ImageItem;

import java.util.List;

public class AddCommentInput {
    //评论content
    private String content;
    //我的feedId
    private String feedId;
    private String rssId;
    //评论对应的评论id
    private String toCommentId;

    /**
     * The setter keeps the caller's list itself, not a copy, so later changes to that list show
     * through this object.
     */
    private List<ImageItem> pictureList;

    /**
     * toFeedId, like toCommentId, stays null unless the caller sets it.
     */
    private String toFeedId;

    public String getToFeedId() {
        return toFeedId;
    }

    public void setToFeedId(String toFeedId) {
        this.toFeedId = toFeedId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public String getToCommentId() {
        return toCommentId;
    }

    public void setToCommentId(String toCommentId) {
        this.toCommentId = toCommentId;
    }

    public List<ImageItem> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<ImageItem> pictureList) {
        this.pictureList = pictureList;
    }

    /**
     * Only content, feedId and rssId appear, separated by runs of spaces; toCommentId, toFeedId
     * and pictureList are left out of the printed text.
     */
    @Override
    public String toString() {
        return "content=" + content + "      feedId=" + feedId + "     rssId=" + rssId;
    }
}
