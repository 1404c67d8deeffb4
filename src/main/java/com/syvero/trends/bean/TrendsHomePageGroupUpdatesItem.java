/*
 * Pairs a feed id and its TNPFeed object with an int nums value for one group-update entry. nums
 * reads 0 when unset, and nothing here checks feedId against feed.
 */
package com.syvero.trends.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

import java.io.Serializable;

public class TrendsHomePageGroupUpdatesItem implements Serializable{

    private String feedId;
    private int nums;
    private TNPFeed feed;

    public TNPFeed getFeed() {
        return feed;
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }
}
