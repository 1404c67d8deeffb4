/*
 * Pairs a like count with a list of FavourResultBean, and each setter returns this for chaining.
 * The count is kept apart from the list and is not derived from its size.
 */
package com.syvero.interact.trends.bean;

import java.util.List;

public class FavourResult {
    private Integer likeCount;
    private List<FavourResultBean> likeList;

    public Integer getLikeCount() {
        return likeCount;
    }

    public FavourResult setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
        return this;
    }

    public List<FavourResultBean> getLikeList() {
        return likeList;
    }

    public FavourResult setLikeList(List<FavourResultBean> likeList) {
        this.likeList = likeList;
        return this;
    }
}
