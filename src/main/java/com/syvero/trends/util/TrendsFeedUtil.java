/*
 * Looks up feed data through the card and feed routers. It picks a default feed id by trying card
 * types in a fixed order, checks whether a feed's card type is "2" or "3", and maps an rss id
 * prefix to an edit mode number.
 */
package com.syvero.trends.util;

import android.text.TextUtils;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.router.CardModuleRouter;
import com.syvero.trends.router.FeedModuleRouter;
import com.solvotec.logger.log.ToonLog;

import java.util.List;

public class TrendsFeedUtil {

    /**
     * 获得DefaultFeedId
     */
    public static String getDefaultFeedId() {
        // Tries card type "1", then "0", then "", and returns the first feed id of the first
        // non-empty list. If all three are empty, it logs and returns "".
        String defaultFeedId = "";
        CardModuleRouter route = new CardModuleRouter();
        List<TNPFeed> temp;
        temp = route.getMyCardsByType("1");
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
        ToonLog.log_d("TrendsFeedUtil", "没有获得feedID");
        return defaultFeedId;
    }


    public static Boolean isEmployCard(String feedID) {
        // A null id returns false without asking the router.
        if (feedID == null) return false;
        String cardType = new FeedModuleRouter().getCardType(feedID);
        if (TextUtils.equals(cardType, "3") || TextUtils.equals(cardType, "2"))
            return true;
        else
            return false;
    }

    /**
     * 获取编辑模式，区别日志和动态
     */
    public static int getEditMode(String rssId) {
        // Only the "n_" prefix gives 9. Ids starting with "e_", any other id, and null or empty
        // ids all give 10.
        int mode = 10;  //动态
        if (!TextUtils.isEmpty(rssId)) {
            if (rssId.startsWith("n_")) {  //日志
                mode = 9;
            } else if (rssId.startsWith("e_")) { //同事圈动态
                mode = 10;
            }
        }
        return mode;
    }
}
