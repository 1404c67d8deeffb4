/*
 * Mutable feed store shared with FeedPresenter: an ArrayMap from feed ID to feed plus the visited
 * feed ID, both read through FeedSupplier.
 */
package com.syvero.content.feed;

import android.support.v4.util.ArrayMap;

import com.syvero.content.interfaces.FeedSupplier;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.Map;

class FeedsHost implements FeedSupplier {

    String visitFeedId;

    final Map<String, TNPFeed> feeds = new ArrayMap<>();

    @Override
    public TNPFeed getFeed(String feedId) {
        return feeds.get(feedId);
    }

    @Override
    public String currentVisitant() {
        return visitFeedId;
    }
}
