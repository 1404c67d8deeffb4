/*
 * Pooled holder pairing a LikeOutput with its TNPFeed. acquire reuses a released instance when one
 * is free and creates one otherwise. release clears both references before the item goes back to
 * the pool.
 */
package com.syvero.trends.module.like;

import android.support.v4.util.Pools;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.bean.LikeOutput;

public class LikeItem {

    /**
     * At most 50 released items are kept; releases beyond that return false and the instance is
     * dropped.
     */
    private static final Pools.Pool<LikeItem> sPools = new Pools.SimplePool<>(50);

    private LikeOutput likeBean;
    private TNPFeed feed;

    private LikeItem() {
    }

    public LikeOutput getLikeBean() {
        return likeBean;
    }

    public TNPFeed getFeed() {
        return feed;
    }

    public static LikeItem acquire(LikeOutput bean, TNPFeed feed) {
        LikeItem item = sPools.acquire();
        if (item == null) {
            item = new LikeItem();
        }
        item.likeBean = bean;
        item.feed = feed;
        return item;
    }

    /**
     * Returns false for null or a full pool. Releasing an item already in the pool makes
     * SimplePool throw IllegalStateException.
     */
    public static boolean release(LikeItem item) {
        if (item != null) {
            item.feed = null;
            item.likeBean = null;
            return sPools.release(item);
        }
        return false;
    }

    /**
     * Dereferences both fields, so it only works on an acquired item with non-null values, not on
     * a released one.
     */
    @Override
    public String toString() {
        return String.format("{%s:%s}",
                likeBean.getFeedId(),
                feed.getTitle());
    }
}
