/*
 * Picks the title text to show for a feed. A remark name that the viewing feed holds for the
 * titled feed takes precedence over the given title. The comment variant also shortens the title
 * through TitleSubUtils, and the information/forum variant shortens without looking up a remark
 * name. Any failure or empty result from shortening falls back to the full title.
 */
package com.syvero.content.feed.util;

import android.text.TextUtils;

import com.syvero.content.util.GetRemarkNameUtil;
import com.syvero.content.util.TitleSubUtils;

public final class FeedTitleChangeUtil {

    /**
     * Returns the remark name when it is non-empty, and otherwise returns the title unchanged.
     */
    public static String getChangeTitle(String title, String titleFeedId, String feedId) {
        String tempRemarkName = getRemarkName(feedId, titleFeedId);

        if (!TextUtils.isEmpty(tempRemarkName)) {
            return tempRemarkName;
        } else {
            return title;
        }

    }

    /**
     * Shortening happens only when no remark name exists, TitleSubUtils.isCanCutDown accepts the
     * title and isNeedCutDown accepts titleFeedId.
     */
    public static String getChangeTitleForComment(String title, String titleFeedId, String feedId) {
        String tempRemarkName = getRemarkName(feedId, titleFeedId);

        if (!TextUtils.isEmpty(tempRemarkName)) {
            return tempRemarkName;
        } else {
            if (TitleSubUtils.isCanCutDown(title)) {
                String subTitle = null;
                if (TitleSubUtils.isNeedCutDown(titleFeedId)) {  //判断是否需要限制标题长度
                    // A NullPointerException or IndexOutOfBoundsException from subTitle is printed
                    // and leaves subTitle null, so the full title is used.
                    try {
                        subTitle = TitleSubUtils.subTitle(title);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(subTitle)) {
                    return subTitle;
                } else {
                    return title;
                }
            } else {
                return title;
            }
        }

    }

    /**
     * Callers pass feedId as the visiting feed and titleFeedId as the visited one. If either is
     * empty, no lookup runs and null is returned.
     */
    private static String getRemarkName(String visitFeedId, String beVisitedFeedId) {
        String tempRemarkName = null;
        if (!TextUtils.isEmpty(visitFeedId) && !TextUtils.isEmpty(beVisitedFeedId)) {
            tempRemarkName = GetRemarkNameUtil.getRemarkName(visitFeedId, beVisitedFeedId);
        }
        return tempRemarkName;
    }

    /**
     * Uses the same shortening rules as getChangeTitleForComment but never consults a remark name.
     */
    public static String getChangeTitleForInformationAndForumContentComment(String title, String titleFeedId, String feedId) {
        if (TitleSubUtils.isCanCutDown(title)) {
            String subTitle = null;
            if (TitleSubUtils.isNeedCutDown(titleFeedId)) {  //判断是否需要限制标题长度
                try {
                    subTitle = TitleSubUtils.subTitle(title);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(subTitle)) {
                return subTitle;
            } else {
                return title;
            }
        } else {
            return title;
        }

    }
}
