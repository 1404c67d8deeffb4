/*
 * Holds a page of friend recommendations, each a FriendTwoJumpInfo, together with the latest
 * version string; the list is stored as passed and stays null until set.
 */
package com.syvero.relationship.bean;

import java.util.List;

public class TNPNewFriendRecommendList {

    /**
     * 最新的版本号
     */
    private String version;

    /**
     * 推荐好友列表
     */
    private List<FriendTwoJumpInfo> recommendList;

    public List<FriendTwoJumpInfo> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<FriendTwoJumpInfo> recommendList) {
        this.recommendList = recommendList;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
