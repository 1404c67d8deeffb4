/*
 * Response of one page of comments on a reply: the comment count and this page's CommentOutput
 * items. Each comment is parsed with card ids only. feed, the writer's card, and toFeed, the card
 * being answered, are set afterwards through their setters. getType always returns COMMENT, so
 * lists that mix ITopicDetailBean rows draw these rows as comments.
 */
package com.syvero.interact.bean;

import com.syvero.interact.trends.bean.ImageItem;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the comments on a question's reply; each comment carries its writer's card and the
 * card it answers once they are looked up.
 */
public class TopicReplayDetailGetCommentListOutput implements Serializable {
    /**
     * Boxed, so null when the response leaves it out.
     */
    private Integer commentCount;
    private List<CommentOutput> commentList;

    public Integer getCommentCount() {
        return commentCount;
    }

    public List<CommentOutput> getCommentList() {
        return commentList;
    }

    /**
     * One comment: its writer, text, pictures, time and the comment and card it answers.
     */
    public static class CommentOutput implements Serializable, ITopicDetailBean {
        private String commentId;
        private String feedId;
        private String content;
        private Long createTime;
        private List<ImageItem> pictureList;
        /**
         * Id of the card being answered; toFeed holds that card once it is set.
         */
        private String toFeedId;
        private TNPFeed feed;
        private TNPFeed toFeed;

        public String getCommentId() {
            return commentId;
        }

        public String getFeedId() {
            return feedId;
        }

        public String getContent() {
            return content;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public List<ImageItem> getPictureList() {
            return pictureList;
        }

        public String getToFeedId() {
            return toFeedId;
        }

        public TNPFeed getFeed() {
            return feed;
        }

        public void setFeed(TNPFeed feed) {
            this.feed = feed;
        }

        public TNPFeed getToFeed() {
            return toFeed;
        }

        public void setToFeed(TNPFeed toFeed) {
            this.toFeed = toFeed;
        }

        @Override
        public int getType() {
            return COMMENT;
        }
    }
}
