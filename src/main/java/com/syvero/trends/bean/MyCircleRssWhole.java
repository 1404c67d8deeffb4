/*
 * Pairs a timeline item with its Feed in two public fields, without accessors.
 */
package com.syvero.trends.bean;

import com.syvero.toon.router.provider.feed.Feed;

public class MyCircleRssWhole {
    public MyCircleRssItem rssItem;
    public Feed feed;
}
