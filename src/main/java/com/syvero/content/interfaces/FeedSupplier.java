package com.syvero.content.interfaces;

import com.syvero.toon.router.provider.feed.TNPFeed;

/**
 * Supply current feedId, Provide TNPFeed of specific feedId.
 */
public interface FeedSupplier {

    /**
     * Returns the feedId of the current visitor.
     */
    String currentVisitant();

    TNPFeed getFeed(String feedId);
}
