/*
 * Gives the shared trends like model its coworker endpoints: the like list comes from the coworker
 * host, while the like and cancel-like paths are reused from TrendsConfig, and the base model
 * reads all of them through the overridden getters.
 */
package com.syvero.trends.detail.coworker;

import com.syvero.trends.config.TrendsConfig;
import com.syvero.trends.detail.TrendsContentDetailLikeModel;

public class CoworkerContentDetailLikeModel extends TrendsContentDetailLikeModel {
    protected final String mCoworkerDetailDomain = "api.staffcss.example";
    protected final String mCoworkerDetailLikeListPath = "/user/queryLikeListByRssId";
    protected final String mCoworkerDetailDoLikePath = TrendsConfig.DO_LIKE;
    protected final String mCoworkerDetailUndoLikePath = TrendsConfig.DO_LIKE_CANCEL;

    @Override
    protected String getDomain() {
        return mCoworkerDetailDomain;
    }

    @Override
    protected String getLikeListPath() {
        return mCoworkerDetailLikeListPath;
    }

    @Override
    protected String getDoLikePath() {
        return mCoworkerDetailDoLikePath;
    }

    @Override
    protected String getUndoLikePath() {
        return mCoworkerDetailUndoLikePath;
    }
}
