/*
 * Returns the feed id of the first card found among the user's cards. It queries type "1" first,
 * then "0", then "", and moves on whenever a query gives null or an empty list. It returns null
 * when all three come back empty.
 */
package com.syvero.content.feed.util;

import com.syvero.content.router.CardModuleRouter;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public class FeedUtils {
    public static String getDefaultFeedId() {
        CardModuleRouter route = new CardModuleRouter();
        List<TNPFeed> temp = route.getMyCardsByType("1");//查询的是否是可用的名片
        String feedId;
        if (temp != null && temp.size() > 0) {
            // Only the first card of a non-empty result is used; later cards are ignored.
            feedId = temp.get(0).getFeedId();
        } else {
            temp = route.getMyCardsByType("0");
            if (temp != null && temp.size() > 0) {
                feedId = temp.get(0).getFeedId();
            } else {
                temp = route.getMyCardsByType("");
                if (temp != null && temp.size() > 0) {
                    feedId = temp.get(0).getFeedId();
                } else {
                    feedId = null;
                }
            }
        }
        return feedId;
    }
}
