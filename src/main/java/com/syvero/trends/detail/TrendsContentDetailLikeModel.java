/*
 * Points the shared like model at the trends service, returning TrendsConfig.DOMAIN plus paths for
 * the like list, liking and unliking.
 */
package com.syvero.trends.detail;

import com.syvero.content.like.impl.AContentLikeModel;
import com.syvero.trends.config.TrendsConfig;

public class TrendsContentDetailLikeModel extends AContentLikeModel {
    
    protected final String mTrendsDetailDomain = TrendsConfig.DOMAIN;
    protected final String mTrendsDetailLikeListPath = "/user/queryLikeListByRssId";
    /**
     * The like and unlike paths come from TrendsConfig, while the list path is a literal kept in
     * this model.
     */
    protected final String mTrendsDetailDoLikePath = TrendsConfig.DO_LIKE;
    protected final String mTrendsDetailUndoLikePath = TrendsConfig.DO_LIKE_CANCEL;
    
    @Override
    protected String getDomain() {
        return mTrendsDetailDomain;
    }
    
    @Override
    protected String getLikeListPath() {
        return mTrendsDetailLikeListPath;
    }
    
    @Override
    protected String getDoLikePath() {
        return mTrendsDetailDoLikePath;
    }
    
    @Override
    protected String getUndoLikePath() {
        return mTrendsDetailUndoLikePath;
    }
}
