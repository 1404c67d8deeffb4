/*
 * Maps a feed id to a recommendation type by its prefix.
 */
package com.syvero.toon.business.recommend.mutual;

import android.text.TextUtils;

/**
 * Recommendation helpers.
 */
public class RecommendUtils {

    /** A recommended card (person, staff or org). */
    public static final String TYPE_CARD = "1";
    /** A recommended group (forum "g_" or group chat "gc_"), which has a member count. */
    public static final String TYPE_GROUP = "2";

    /**
     * The recommendation type of a feed, from its id prefix; null for an empty id.
     */
    public static String getRecommendType(String feedId) {
        if (TextUtils.isEmpty(feedId)) {
            return null;
        }
        // The prefix check is case-sensitive. "gc_12" gives TYPE_GROUP, "c_5" gives TYPE_CARD, and
        // any other non-empty id, such as "G_1", counts as a card.
        if (feedId.startsWith("g_") || feedId.startsWith("gc_")) {
            return TYPE_GROUP;
        }
        return TYPE_CARD;
    }
}
