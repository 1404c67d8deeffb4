/*
 * Request body for adding a comment: the content, the commenting card (feedId), the text, the
 * picked pictures and, for a reply, the comment and card being answered. It is filled through
 * setters. NewsDetailPresenter sets the two reply fields only when a comment is answered and
 * leaves them null otherwise.
 */
package com.syvero.interact.bean;

import com.syvero.interact.trends.bean.ImageItem;
import java.io.Serializable;
import java.util.List;

/**
 * A comment on a content, with pictures, and for a reply the comment and card it answers.
 */
public class AddCommentInput implements Serializable {
    private String contentId;
    private String feedId;
    private String content;
    private List<ImageItem> pictureList;
    private String toCommentId;
    private String toFeedId;

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPictureList(List<ImageItem> pictureList) {
        this.pictureList = pictureList;
    }

    public String getToCommentId() {
        return toCommentId;
    }

    public void setToCommentId(String toCommentId) {
        this.toCommentId = toCommentId;
    }

    public String getToFeedId() {
        return toFeedId;
    }

    public void setToFeedId(String toFeedId) {
        this.toFeedId = toFeedId;
    }
}
