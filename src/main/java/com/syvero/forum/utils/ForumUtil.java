/*
 * Small forum helpers: one finds the user's default card through CardModuleRouter, the other
 * classifies a member identity.
 */
package com.syvero.forum.utils;

import com.syvero.forum.router.CardModuleRouter;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.logger.log.ToonLog;

import java.util.List;

public class ForumUtil {

    /**
     * The user's default card: the first card of type "1", else of type "0", else any card;
     * empty when the user has none.
     */
    public static String getDefaultFeedId() {
        CardModuleRouter route = new CardModuleRouter();
        // Up to three router calls are made; a null or empty result falls through to the next card
        // type.
        List<TNPFeed> temp = route.getMyCardsByType("1");
        if (temp != null && temp.size() > 0) {
            return temp.get(0).getFeedId();
        }
        temp = route.getMyCardsByType("0");
        if (temp != null && temp.size() > 0) {
            return temp.get(0).getFeedId();
        }
        temp = route.getMyCardsByType("");
        if (temp != null && temp.size() > 0) {
            return temp.get(0).getFeedId();
        }
        ToonLog.log_d("ForumUtil", "no default feed id");
        // Returns "" rather than null, so callers must check for an empty id.
        return "";
    }

    /**
     * Identities "1" (owner), "2" (manager) and "3" (member) are in the forum; anything else,
     * null included, is a visitor.
     */
    public static boolean isInGroup(String identity) {
        // The constant comes first, so a null identity gives false instead of throwing.
        return "1".equals(identity) || "2".equals(identity) || "3".equals(identity);
    }
}
