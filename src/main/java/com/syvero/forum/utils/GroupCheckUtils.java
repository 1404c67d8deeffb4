/*
 * Checks and labels used around forum creation and display. It counts a creation limit over the
 * locally stored forum list, checks ids for emptiness, finds the default card, and turns join-mode
 * and location codes into string resources. getDefaultFeedId walks the same card types in the same
 * order as ForumUtil.getDefaultFeedId, and isInGroup forwards to ForumUtil, so both classes give
 * the same answers.
 */
package com.syvero.forum.utils;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.forum.R;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.model.MyForumDB;
import com.syvero.forum.router.CardModuleRouter;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * Checks and labels used when creating, opening and showing forums.
 */
public class GroupCheckUtils {

    /** How many forums one user may create. */
    private static final int MAX_CREATE_GROUP_COUNT = 10;
    /** Permission type of the forum's creator. */
    private static final int PERMISSION_CREATOR = 1;
    /** Status of a forum the user is in. */
    private static final int STATUS_JOINED = 1;

    /**
     * Whether the user has created as many forums as allowed.
     */
    public static boolean isMaxGroup() {
        // Counted only from the list stored in MyForumDB; a null list counts as zero forums.
        List<MyForumBean> forums = MyForumDB.getInstance().getForumListToMyForumBean();
        int created = 0;
        if (forums != null) {
            for (MyForumBean forum : forums) {
                // Only forums where the user is creator and still joined are counted. With the
                // limit at 10, ten such forums block creation and nine do not.
                if (forum.getPermissionType() == PERMISSION_CREATOR && forum.getStatus() == STATUS_JOINED) {
                    created++;
                }
            }
        }
        return created >= MAX_CREATE_GROUP_COUNT;
    }

    public static boolean checkUserId(String userId) {
        // Null and empty both fail.
        return !TextUtils.isEmpty(userId);
    }

    public static boolean checkCardId(String cardFeedId) {
        return !TextUtils.isEmpty(cardFeedId);
    }

    /**
     * The user's default card: the first card of type "1", else "0", else any; "" when none.
     */
    public static String getDefaultFeedId() {
        CardModuleRouter router = new CardModuleRouter();
        // Same type order as ForumUtil, but nothing is logged when no card is found.
        for (String type : new String[]{"1", "0", ""}) {
            List<TNPFeed> cards = router.getMyCardsByType(type);
            if (cards != null && cards.size() > 0) {
                return cards.get(0).getFeedId();
            }
        }
        return "";
    }

    /**
     * The name of a join mode: 0 open, 1 apply, 2 private; "" for any other value.
     */
    public static String getJoinType(String joinMode) {
        // Strings are resolved through the application context, so no Activity is needed.
        Context context = AppContextUtils.getAppContext();
        if ("0".equals(joinMode)) {
            return context.getString(R.string.exchange_mode_open);
        } else if ("1".equals(joinMode)) {
            return context.getString(R.string.exchange_mode_apply);
        } else if ("2".equals(joinMode)) {
            return context.getString(R.string.exchange_mode_privacy);
        }
        return "";
    }

    /**
     * The name shown for a forum's location setting when no address is shown: 1 hidden, else
     * not set yet.
     */
    public static String getLocationType(String isSpecifyLocation) {
        Context context = AppContextUtils.getAppContext();
        // Any value other than "1", null included, gives the not-set text.
        if ("1".equals(isSpecifyLocation)) {
            return context.getString(R.string.event_surround_location_hidden);
        }
        return context.getString(R.string.event_surround_location_to);
    }

    public static boolean isInGroup(String identity) {
        // Forwards to ForumUtil, so both classes share one definition of membership.
        return ForumUtil.isInGroup(identity);
    }
}
