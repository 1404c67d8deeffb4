/*
 * Request body for a comment on a question's reply, filled through setters. The writer is given
 * twice: as a card, with its id and name, and as a user id. The two target fields stay null for a
 * plain comment. Pictures are inner Picture objects, each holding an uploaded url and its size as
 * Strings.
 */
package com.syvero.interact.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A comment on a question's reply: the writing card and user, the text, a picture, and for an
 * answer the comment and card it answers.
 */
public class TopicReplayDetailAddCommentInput implements Serializable {
    private String contentId;
    private String feedId;
    private String feedName;
    /**
     * The writing user's id, kept apart from the card in feedId; it has a setter but no getter.
     */
    private String userId;
    private String content;
    private String toCommentId;
    private String toFeedId;
    private List<Picture> pictureList;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getFeedName() {
        return feedName;
    }

    public void setFeedName(String feedName) {
        this.feedName = feedName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setToCommentId(String toCommentId) {
        this.toCommentId = toCommentId;
    }

    public void setToFeedId(String toFeedId) {
        this.toFeedId = toFeedId;
    }

    public void setPictureList(List<Picture> pictureList) {
        this.pictureList = pictureList;
    }

    /**
     * An uploaded picture of the comment with its size.
     */
    public class Picture implements Serializable {
        /**
         * Picture is a non-static inner class, so each one must be made through an outer instance,
         * for example input.new Picture().
         */
        private String url;
        private String width;
        private String height;

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public void setHeight(String height) {
            this.height = height;
        }
    }
}
