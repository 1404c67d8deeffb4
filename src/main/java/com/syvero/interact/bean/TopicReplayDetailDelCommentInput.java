/*
 * Holds a comment id and a feed id fixed at construction, plus a SUCCESS string constant.
 */
package com.syvero.interact.bean;

public class TopicReplayDetailDelCommentInput {
    public static final String SUCCESS = "1";
    private String commentId;
    private String feedId;

    public TopicReplayDetailDelCommentInput(String contentId, String feedId) {
        // The first argument is stored as commentId despite its parameter name.
        this.commentId = contentId;
        this.feedId = feedId;
    }

    @Override
    public String toString() {
        return "TopicReplayDetailDelCommentInput{" +
                "commentId='" + commentId + '\'' +
                ", feedId='" + feedId + '\'' +
                '}';
    }
}
