/*
 * Result of listing recommended cards: all recommended feed ids packed into one string, a version
 * number and a list of per-card entries. Nothing here checks that the id string and the list
 * agree, and version reads as 0 until set.
 */
package com.syvero.toon.router.provider.card;

import java.util.List;

public class TNPGetListRecommendationResult {
    //所有推荐名片的Id列表
    private String feedIds;
    //推荐的版本号
    private long version;
    private List<TNPRecommendationListBean> recommendationList;

    public String getFeedIds() {
        return feedIds;
    }

    public void setFeedIds(String feedIds) {
        this.feedIds = feedIds;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public List<TNPRecommendationListBean> getRecommendationList() {
        return recommendationList;
    }

    public void setRecommendationList(List<TNPRecommendationListBean> recommendationList) {
        this.recommendationList = recommendationList;
    }
}
