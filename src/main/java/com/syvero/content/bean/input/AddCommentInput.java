/*
 * Request data for adding a comment: the text, optional pictures, the ids of the feed, the rss
 * item or other content, the comment being answered and an intermediary feed, plus a type string.
 * Each field is filled through its setter, except contentId and type, which have only getters here
 * and stay null unless something outside these setters fills them.
 */
package com.syvero.content.bean.input;

import com.syvero.content.bean.ImageItem;

import java.util.List;

public class AddCommentInput {
    private String content;
    private String feedId;
    private String rssId;
    /** Id of the content commented on where it is not an rss item. */
    private String contentId;
    private String toCommentId;
    private List<ImageItem> pictureList;            //自定义的类，图片名字和所有比例合集

    /** Which service takes the comment: posts ("帖子"), coworkers ("同事圈") or trends. */
    private String type;
    private String toFeedId;//中间人feed id;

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
     * Shows only content, feedId and rssId; the reply id, pictures, type and intermediary feed are
     * left out of the text.
     */
    @Override
    public String toString() {
        return "content=" + content + "      feedId=" + feedId + "     rssId=" + rssId;
    }

    public String getToFeedId() {
        return toFeedId;
    }

    public void setToFeedId(String toFeedId) {
        this.toFeedId = toFeedId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getType() {
        return type;
    }
}
