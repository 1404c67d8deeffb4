/*
 * Shortens staff-card titles by dropping everything from the last space. This is done only when
 * the feed's card type is "3" and the config switch from TrendsServiceConfigUtil allows it.
 * getRemarkName first resolves a remark name and then applies the same cut. The isCanCutDown and
 * isNeedCutDown checks let callers test these conditions before calling the throwing
 * subTitle(String).
 */
package com.syvero.content.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.content.router.FeedModuleRouter;

/**
 * 职业名片截取相关的方法
 */
public class TitleSubUtils {

    private static TrendsServiceConfigUtil config;
    private static final String SUB_SIGN = " ";

    /**
     * 职业名片截取展示
     */
    public static String subTitle(String title, String feedId) {
        // The static config field is reassigned on every call.
        config = TrendsServiceConfigUtil.getInstance();
        final String type = new FeedModuleRouter().getCardType(feedId);
        if (!TextUtils.isEmpty(title) && type.equals("3") && config.isStaffCardCutDown()) {
            if (title.contains(SUB_SIGN)) {
                // For example "Ann Lee Sales" becomes "Ann Lee"; a title without a space is
                // returned unchanged.
                String subed_title = title.substring(0, title.lastIndexOf(SUB_SIGN));
                title = subed_title.toString().trim();
            }
        }
        return title;
    }

    /**
     * @param remark
     * @param fromFeedId
     * @param toFeedId
     * @return 截取以后的别名
     */
    public static String getRemarkName(String remark, String fromFeedId, String toFeedId) {
        // Returns "" when the remark or toFeedId is empty.
        String remarkTitle = "";
        if (!TextUtils.isEmpty(remark) && !TextUtils.isEmpty(toFeedId)) {
            // Passes toFeedId before fromFeedId; the cut then depends on the card type of
            // fromFeedId.
            remarkTitle = GetRemarkNameUtil.getName(remark, toFeedId, fromFeedId);
            remarkTitle = subTitle(remarkTitle,fromFeedId);
        }
        return remarkTitle;
    }

    /***
     * @param remark
     * @return 别名是否可以截取
     */
    public static boolean isCanCutDown(@NonNull String remark) {
        // True means the remark contains a space, which subTitle(String) needs to avoid throwing.
        return !TextUtils.isEmpty(remark) && remark.contains(SUB_SIGN);
    }

    /***
     * 别名是否需要截取
     * @param feedId
     * @return
     */
    public static boolean isNeedCutDown(@NonNull String feedId) {
        // Applies the same card-type "3" and config-switch test as subTitle(String, String), and
        // adds a check that feedId is not empty.
        return !TextUtils.isEmpty(feedId) && TextUtils.equals(new FeedModuleRouter().getCardType(feedId), "3")
                && TrendsServiceConfigUtil.getInstance().isStaffCardCutDown();
    }

    /**
     * 别名截取
     * @param remark
     *
     */
    public static String subTitle(@NonNull String remark) throws NullPointerException, IndexOutOfBoundsException {
        // Without a space, lastIndexOf returns -1 and substring throws IndexOutOfBoundsException;
        // the trim turns "Ann  Sales" into "Ann".
        String subTitle = remark.substring(0, remark.lastIndexOf(SUB_SIGN));
        return subTitle.trim();
    }

}
