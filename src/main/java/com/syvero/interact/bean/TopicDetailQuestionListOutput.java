/*
 * Response of a topic's question list. Each QuestionOutput holds the question and its reply as
 * parsed, plus two fields filled in afterwards: feed, the asker's card, set through setFeed, and
 * replier, built by setFeedReplay from the replier's card. The like and comment counts have
 * setters so a list can update them in place. getType chooses how each row is drawn among the
 * ITopicDetailBean types.
 */
package com.syvero.interact.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a topic's questions; each question carries its asker's and its replier's cards once
 * they are looked up.
 */
public class TopicDetailQuestionListOutput implements Serializable {
    /**
     * Stays null when the response has no list.
     */
    private List<QuestionOutput> questionList;

    public List<QuestionOutput> getQuestionList() {
        return questionList;
    }

    /**
     * One question of a topic, with the reply it got, its likes and comment count.
     */
    public static class QuestionOutput implements Serializable, ITopicDetailBean {
        private String questionId;
        private String feedId;
        private String content;
        private Long updateTime;
        /**
         * The counts are boxed, so null means the response left them out rather than zero.
         */
        private Integer likeCount;
        private Integer likeStatus;
        private Integer commentCount;
        /**
         * Id of the replying card; the card's data itself is given to setFeedReplay.
         */
        private String replierId;
        private String replyContent;
        private Long replyTime;
        /**
         * The asker's card, set through setFeed after parsing.
         */
        private TNPFeed feed;
        /** The replier's avatar and name, from its card. */
        private Replier replier;

        public String getQuestionId() {
            return questionId;
        }

        public String getFeedId() {
            return feedId;
        }

        public String getContent() {
            return content;
        }

        public Long getUpdateTime() {
            return updateTime;
        }

        public Integer getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(Integer likeCount) {
            this.likeCount = likeCount;
        }

        public Integer getLikeStatus() {
            return likeStatus;
        }

        public void setLikeStatus(Integer likeStatus) {
            this.likeStatus = likeStatus;
        }

        public Integer getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(Integer commentCount) {
            this.commentCount = commentCount;
        }

        public String getReplierId() {
            return replierId;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public Long getReplyTime() {
            return replyTime;
        }

        public TNPFeed getFeed() {
            return feed;
        }

        public void setFeed(TNPFeed feed) {
            this.feed = feed;
        }

        public Replier getReplier() {
            return replier;
        }

        /**
         * Keeps only the card's avatar id and title, in a new Replier; a null card clears replier.
         * The feed field is not touched.
         */
        public void setFeedReplay(TNPFeed replier) {
            this.replier = replier == null ? null : new Replier(replier.getAvatarId(), replier.getTitle());
        }

        /** A question that has no reply yet is shown alone, one with a reply with it. */
        @Override
        public int getType() {
            // For example, null or "" gives ALONE_REPLY, while any non-empty text, even a single
            // space, gives BOTH_REPLY.
            return replyContent == null || replyContent.isEmpty() ? ALONE_REPLY : BOTH_REPLY;
        }
    }
}
