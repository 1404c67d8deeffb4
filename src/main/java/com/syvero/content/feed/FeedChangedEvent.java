/*
 * Immutable event, posted by FeedPresenter.changeFeed, carrying the feed switched to.
 */
package com.syvero.content.feed;

import com.syvero.toon.router.provider.feed.TNPFeed;

/**
 * Feed被切换的通知事件。
 *
 */

public final class FeedChangedEvent {

    public final TNPFeed feed;

    public FeedChangedEvent(TNPFeed feed) {
        this.feed = feed;
    }
}
