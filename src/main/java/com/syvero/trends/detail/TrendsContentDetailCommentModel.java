/*
 * Points the shared comment model at the trends service. The overridden getters give the base
 * class TrendsConfig.DOMAIN plus the relative paths for listing comments by rss id, adding a
 * comment and deleting one.
 */
package com.syvero.trends.detail;

import com.syvero.content.comment.impl.AContentCommentModel;
import com.syvero.trends.config.TrendsConfig;

public class TrendsContentDetailCommentModel extends AContentCommentModel {
    
    /**
     * Final fields set per instance, so each getter returns the same value for the life of the
     * model.
     */
    protected final String mTrendsDetailDomain = TrendsConfig.DOMAIN;
    protected final String mTrendsDetailCommentListPath = "/user/queryCommentListByRssId";
    protected final String mTrendsDetailCommentAddPath = "/user/addComment";
    protected final String mTrendsDetailCommentDeletePath = "/user/deleteComment";
    
    @Override
    protected String getDomain() {
        return mTrendsDetailDomain;
    }

    @Override
    protected String getCommentListPath() {
        return mTrendsDetailCommentListPath;
    }

    @Override
    protected String getCommentAddPath() {
        return mTrendsDetailCommentAddPath;
    }

    @Override
    protected String getCommentDelPath() {
        return mTrendsDetailCommentDeletePath;
    }
}
