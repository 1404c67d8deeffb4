/*
 * Pairs a MyCircleRssItem with a Feed in two public fields that have no accessors.
 */
package com.syvero.interact.trends.bean;

import com.syvero.toon.router.provider.feed.Feed;

public class MyCircleRssWhole {
    public MyCircleRssItem rssItem;
    public Feed feed;
}
