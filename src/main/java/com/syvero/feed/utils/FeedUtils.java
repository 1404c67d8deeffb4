/*
 * Static helpers with no state. Card type and enter type are read from the start of a feed id. The
 * converters copy the same fields between the database Feed and the router TNPFeed, turning
 * exchangeMode between String and Integer. mergeFeedParams fills the gaps in a newly fetched feed
 * from the stored one.
 */
package com.syvero.feed.utils;

import android.text.TextUtils;

import com.syvero.db.dao.entity.Feed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between the stored feed row and the router bean, and reads a card's kind from the
 * prefix of its feed id.
 */
public class FeedUtils {

    /**
     * Card type by feed id prefix: c_ person card "1", o_ organization "2", s_ staff "3",
     * g_ group "5". Any other id gives "".
     */
    public static String getCardType(String feedId) {
        if (TextUtils.isEmpty(feedId)) {
            return "";
        }
        // The whole two-character prefix must match; "c" or "cx" gives "".
        if (feedId.startsWith("c_")) {
            return "1";
        } else if (feedId.startsWith("o_")) {
            return "2";
        } else if (feedId.startsWith("s_")) {
            return "3";
        } else if (feedId.startsWith("g_")) {
            return "5";
        }
        return "";
    }

    /**
     * The type read from the feed id wins; the caller's own card type is used when the id tells
     * nothing.
     */
    public static String getCardType(String feedId, String feedCardType) {
        String cardType = getCardType(feedId);
        // E.g. ("x_1", "3") gives "3", ("o_1", "3") gives "2", and ("x_1", null) gives "".
        if (TextUtils.isEmpty(cardType) && !TextUtils.isEmpty(feedCardType)) {
            return feedCardType;
        }
        return cardType;
    }

    /**
     * Enter type by the first letter of the feed id: c=1, g=2, a=3, o=4, s=5; otherwise 1.
     */
    public static int getEnterType(String feedId) {
        // Starts at 1, so an empty id or an unlisted first letter keeps 1.
        int enterType = 1;
        if (!TextUtils.isEmpty(feedId)) {
            // Only the first character is read, with no underscore check, so "g_1" and "gx" both
            // give 2. These numbers differ from getCardType's: g gives 5 there.
            char type = feedId.charAt(0);
            if (type == 'c') {
                enterType = 1;
            } else if (type == 'g') {
                enterType = 2;
            } else if (type == 'a') {
                enterType = 3;
            } else if (type == 'o') {
                enterType = 4;
            } else if (type == 's') {
                enterType = 5;
            }
        }
        return enterType;
    }

    public static Feed convertTNPFeedToFeed(TNPFeed tnpFeed) {
        if (tnpFeed == null) {
            return null;
        }
        Feed feed = new Feed();
        feed.setFeedId(tnpFeed.getFeedId());
        feed.setTitle(tnpFeed.getTitle());
        feed.setSubtitle(tnpFeed.getSubtitle());
        feed.setAvatarId(tnpFeed.getAvatarId());
        feed.setUserId(tnpFeed.getUserId());
        feed.setTitlePinYin(tnpFeed.getTitlePinYin());
        feed.setTag(tnpFeed.getTag());
        feed.setSex(tnpFeed.getSex());
        feed.setBirthday(tnpFeed.getBirthday());
        feed.setComId(tnpFeed.getComId());
        // An Integer mode is stored as its decimal text, e.g. 2 becomes "2"; null stays null.
        feed.setExchangeMode(tnpFeed.getExchangeMode() != null ? String.valueOf(tnpFeed.getExchangeMode()) : null);
        feed.setServiceLevel(tnpFeed.getServiceLevel());
        feed.setSocialLevel(tnpFeed.getSocialLevel());
        return feed;
    }

    public static List<Feed> convertTNPFeedToFeed(List<TNPFeed> tnpFeeds) {
        List<Feed> feeds = new ArrayList<>();
        if (tnpFeeds != null) {
            for (TNPFeed tnpFeed : tnpFeeds) {
                // Null entries and entries with an empty feedId are dropped; null input gives an
                // empty list.
                if (tnpFeed != null && !TextUtils.isEmpty(tnpFeed.getFeedId())) {
                    feeds.add(convertTNPFeedToFeed(tnpFeed));
                }
            }
        }
        return feeds;
    }

    public static TNPFeed convertFeedToTNPFeed(Feed feed) {
        if (feed == null) {
            return null;
        }
        TNPFeed tnpFeed = new TNPFeed();
        tnpFeed.setFeedId(feed.getFeedId());
        tnpFeed.setTitle(feed.getTitle());
        tnpFeed.setSubtitle(feed.getSubtitle());
        tnpFeed.setAvatarId(feed.getAvatarId());
        tnpFeed.setUserId(feed.getUserId());
        tnpFeed.setTitlePinYin(feed.getTitlePinYin());
        tnpFeed.setTag(feed.getTag());
        tnpFeed.setSex(feed.getSex());
        tnpFeed.setBirthday(feed.getBirthday());
        tnpFeed.setComId(feed.getComId());
        if (!TextUtils.isEmpty(feed.getExchangeMode())) {
            try {
                // E.g. "3" becomes 3; text such as "x" throws, and the mode is then left unset on
                // the new bean.
                tnpFeed.setExchangeMode(Integer.valueOf(feed.getExchangeMode()));
            } catch (NumberFormatException e) {
                // a value that is not a number is left out
            }
        }
        tnpFeed.setServiceLevel(feed.getServiceLevel());
        tnpFeed.setSocialLevel(feed.getSocialLevel());
        return tnpFeed;
    }

    public static List<TNPFeed> convertFeedToTNPFeed(List<Feed> feeds) {
        // Unlike the other list converter, null input gives null here; null entries are skipped.
        if (feeds == null) {
            return null;
        }
        List<TNPFeed> tnpFeeds = new ArrayList<>();
        for (Feed feed : feeds) {
            if (feed != null) {
                tnpFeeds.add(convertFeedToTNPFeed(feed));
            }
        }
        return tnpFeeds;
    }

    /**
     * Fields the new feed lacks are taken from the stored one.
     */
    public static Feed mergeFeedParams(Feed newFeed, Feed oldFeed) {
        // When one side is null the other is returned as it is, so the result is null when both
        // are.
        if (newFeed == null) {
            return oldFeed;
        }
        if (oldFeed == null) {
            return newFeed;
        }
        // Only null fields are filled, so an empty string in the new feed beats the old value.
        // feedId is never copied, and newFeed itself is changed and returned.
        if (newFeed.getTitle() == null) newFeed.setTitle(oldFeed.getTitle());
        if (newFeed.getSubtitle() == null) newFeed.setSubtitle(oldFeed.getSubtitle());
        if (newFeed.getAvatarId() == null) newFeed.setAvatarId(oldFeed.getAvatarId());
        if (newFeed.getUserId() == null) newFeed.setUserId(oldFeed.getUserId());
        if (newFeed.getTitlePinYin() == null) newFeed.setTitlePinYin(oldFeed.getTitlePinYin());
        if (newFeed.getTag() == null) newFeed.setTag(oldFeed.getTag());
        if (newFeed.getSex() == null) newFeed.setSex(oldFeed.getSex());
        if (newFeed.getBirthday() == null) newFeed.setBirthday(oldFeed.getBirthday());
        if (newFeed.getComId() == null) newFeed.setComId(oldFeed.getComId());
        if (newFeed.getExchangeMode() == null) newFeed.setExchangeMode(oldFeed.getExchangeMode());
        if (newFeed.getServiceLevel() == null) newFeed.setServiceLevel(oldFeed.getServiceLevel());
        if (newFeed.getSocialLevel() == null) newFeed.setSocialLevel(oldFeed.getSocialLevel());
        return newFeed;
    }
}
