/*
 * Read-only answer. success stays false unless the answer sets it to true.
 */
package com.syvero.trends.bean;

/**
 * Answer of no longer following one card's posts in the trends feed.
 */
public class FeedNotFollowBean {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
