/*
 * Points the shared trends comment model at the coworker service: each getter returns a fixed host
 * or path, and the base model uses them when it lists, adds or deletes comments for a content
 * item.
 */
package com.syvero.trends.detail.coworker;

import com.syvero.trends.detail.TrendsContentDetailCommentModel;

public class CoworkerContentDetailCommentModel extends TrendsContentDetailCommentModel {
    protected final String mCoworkerDetailDomain = "api.staffcss.example";
    /**
     * The coworker list is looked up by rss id, while the information variant queries by content
     * id.
     */
    protected final String mCoworkerDetailCommentListPath = "/user/queryCommentListByRssId";
    protected final String mCoworkerDetailCommentAddPath = "/user/addComment";
    protected final String mCoworkerDetailCommentDeletePath = "/user/deleteComment";

    @Override
    protected String getDomain() {
        return mCoworkerDetailDomain;
    }

    @Override
    protected String getCommentListPath() {
        return mCoworkerDetailCommentListPath;
    }

    @Override
    protected String getCommentAddPath() {
        return mCoworkerDetailCommentAddPath;
    }

    @Override
    protected String getCommentDelPath() {
        return mCoworkerDetailCommentDeletePath;
    }

}
