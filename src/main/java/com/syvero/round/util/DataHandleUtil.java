/*
 * Formatting and lookup helpers used on their own. They cover a distance label, the pixel width
 * left for a title row, filtering and joining the user's card feed ids, turning a formatted date
 * into a number, and building a location label from an area record. Each feed method asks
 * CardModuleRouter for the card list again on every call, so results follow the router's current
 * cards. Nothing is cached or shared between methods.
 */
package com.syvero.round.util;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.TextView;

import com.syvero.round.router.CardModuleRouter;
import com.syvero.toon.common.dao.area.Area;
import com.syvero.toon.common.dao.area.AreaDBMgr;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.logger.log.ToonLog;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataHandleUtil {
    private static final String TAG = DataHandleUtil.class.getSimpleName();

    /**
     *
     * @param distance
     *            距离，单位千米
     * @return
     */
    public static String handlerDistance(String distance) {
        // "0.00" with HALF_UP and no grouping gives "1.2345" → "1.23" and "1234.5" → "1234.50",
        // with no thousands separator.
        DecimalFormat df = new DecimalFormat("0.00");
        df.setGroupingUsed(false);
        df.setRoundingMode(RoundingMode.HALF_UP);
        StringBuilder distanceStr = new StringBuilder();
        try {
            double tempDis = Double.valueOf(distance);
            // Anything up to 0.105 km gets the fixed label instead of a number. For example "0.1"
            // → label, but "0.2" → "0.20km".
            if (tempDis <= 0.105) {
                distanceStr.append("100m以内");
            } else {
                distanceStr.append(df.format(Double.valueOf(distance)));
                distanceStr.append("km");
            }
        } catch (Exception e) {
            ToonLog.log_e(TAG, distance + " not to double");
        }
        return distanceStr.toString();
    }

    /**
     * 计算用户昵称+想法文本展示最大宽度
     *
     * @param textView
     * @param distance
     * @param isV      是否为V认证
     * @param isSex    是否需要展示性别
     */
    public static int getContentTitleWidth(TextView textView, String distance, boolean isV, boolean isSex) {
        // The result is the screen width minus reserved space. That space is the measured distance
        // text plus 18dp when a distance is given, 19dp if isV, 16dp if isSex, and a fixed 73dp +
        // 10dp. With no distance and both flags false it is widthPixels - dp2px(83).
        int totalWidth = 0;
        if (distance != null) {
            Rect textRect = new Rect();
            TextPaint cardNameTextPaint = textView.getPaint();
            // Measured with the TextView's own paint, so the width follows that view's font and
            // text size.
            cardNameTextPaint.getTextBounds(distance, 0, distance.length(), textRect);
            int distanceTextWidth = textRect.width();
            totalWidth += distanceTextWidth;
            totalWidth += ScreenUtil.dp2px(18.0F);
        }
        if (isV) {
            totalWidth += ScreenUtil.dp2px(19.0F);
        }
        if (isSex) {
            totalWidth += ScreenUtil.dp2px(16.0F);
        }
        totalWidth += ScreenUtil.dp2px(73.0F);
        totalWidth += ScreenUtil.dp2px(10.0F);
        return ScreenUtil.widthPixels - totalWidth;
    }


    /**
     * 取传入的所有卡片id中与suitableFeeds存在的。
     *
     * @param suitableFeeds “1,0”逗号分隔
     * @return 筛选后的卡片列表
     */
    public static List<TNPFeed> getSuitableFeed(String suitableFeeds) {
        // Returns an empty list, never null, when the router has no cards or the filter string is
        // empty.
        List<TNPFeed> tnpFeeds = new ArrayList<TNPFeed>();
        List<TNPFeed> tnpFeedList = CardModuleRouter.getInstance().getAllMyCards(true);
        if (tnpFeedList == null || TextUtils.isEmpty(suitableFeeds)) return tnpFeeds;
        for (TNPFeed tf : tnpFeedList) {
            // Only the first character of each feed id is tested, against the whole filter string.
            // So with "1,0", ids starting with '1', '0' or ',' are kept.
            String cardType = tf.getFeedId().charAt(0) + "";
            if (suitableFeeds.contains(cardType))
                tnpFeeds.add(tf);
        }
        return tnpFeeds;
    }

    /**
     * 获取自己卡（个人） feedid 列表
     */
    public static StringBuilder getCardFeedIds() {
        // Joins the feed ids of cards of type "0" with commas, skipping null feeds and empty ids.
        // For ids a and b it gives "a,b". It returns the builder, which may be empty, so callers
        // can keep appending.
        StringBuilder feedIds = new StringBuilder();
        List<TNPFeed> feedlist = CardModuleRouter.getInstance().getMyCardsByType("0");
        if (feedlist != null && feedlist.size() > 0) {
            ToonLog.log_d(TAG, "  FeedService.getCardsByCardType(\"\").size " + feedlist.size());
            for (TNPFeed feed : feedlist) {
                if (feed != null && !TextUtils.isEmpty(feed.getFeedId())) {
                    ToonLog.log_d(TAG, "feed.getFeedId() " + feed.getFeedId());
                    // The first id goes in without a separator and each later one gets a leading
                    // comma, so the result never starts or ends with a comma.
                    if (TextUtils.isEmpty(feedIds.toString())) {
                        feedIds.append(feed.getFeedId());
                    } else {
                        feedIds.append(",")
                                .append(feed.getFeedId());
                    }
                }
            }
        }
        if (feedIds.length() > 0) {
            ToonLog.log_d(TAG, feedIds.toString());
        } else {
            ToonLog.log_e(TAG, "feedIds is null");
        }
        return feedIds;
    }

    /**
     * Same joining and logging as getCardFeedIds, but over every card from getAllMyCards(true)
     * instead of type "0" only.
     */
    public static StringBuilder getAllCardFeedIds() {
        StringBuilder feedIds = new StringBuilder();
        List<TNPFeed> feedList = CardModuleRouter.getInstance().getAllMyCards(true);
        if(feedList != null && feedList.size() > 0) {
            for(TNPFeed feed : feedList) {
                if(feed != null && !TextUtils.isEmpty(feed.getFeedId())) {
                    if (TextUtils.isEmpty(feedIds.toString())) {
                        feedIds.append(feed.getFeedId());
                    } else {
                        feedIds.append(",")
                                .append(feed.getFeedId());
                    }
                }
            }
        }
        if (feedIds.length() > 0) {
            ToonLog.log_d(TAG, feedIds.toString());
        } else {
            ToonLog.log_e(TAG, "feedIds is null");
        }
        return feedIds;
    }

    /**
     * Keeps only ids that contain the letter "o" anywhere and joins them with commas. It returns a
     * String, empty when none match, and logs nothing.
     */
    public static String getAllOrgFeedIds() {
        StringBuilder builder = new StringBuilder();
        List<TNPFeed> feedList = CardModuleRouter.getInstance().getAllMyCards(true);
        if(feedList != null) {
            for(TNPFeed feed : feedList) {
                if(feed != null && !TextUtils.isEmpty(feed.getFeedId()) && feed.getFeedId().contains("o")) {
                    if (!TextUtils.isEmpty(builder.toString())) {
                        builder.append(",").append(feed.getFeedId());
                    } else {
                        builder.append(feed.getFeedId());
                    }
                }
            }
        }
        return builder.toString();
    }

    /**
     *
     * @return 返回当前日期
     */
    public static long getCurrentDateForValue(String formatString) {
        // Formats the current time with formatString and lets getDateValue strip hyphens and parse
        // it. A pattern such as "yyyy-MM-dd" yields the year, month and day digits as one number,
        // while output with other separators yields -1.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatString);
        String dateString = dateFormat.format(date);
        return getDateValue(dateString);
    }

    /*** 时间转数字
     * @param time 时间
     * @return -1 表示没有按照要求的格式，字符串转为数字后，如果长度为6为正常返回值
     */
    public static long getDateValue(String time) {
        // -1 is returned for empty input or when the text is not a whole number once hyphens are
        // gone. For example "12-34" → 1234 and "ab" → -1. The length is not checked.
        long dateValue = -1;
        if (!TextUtils.isEmpty(time)) {
            // Only hyphens are removed, so "12:30" or "12/30" still fail to parse and give -1.
            String date = time.replace("-", "");
            if (!TextUtils.isEmpty(date)) {
                try {
                    dateValue = Long.parseLong(date);
                } catch (NumberFormatException e) {
                }
            }
        }
        return dateValue;
    }

    /**
     * 根据districtCode 获取城市名称
     *
     * @return
     */
    public static String getLocationName(Context context, String districtCode) {
        // Returns an empty string unless the code is non-empty and the area lookup finds a record
        // with a province.
        StringBuilder result = new StringBuilder();
        if (!TextUtils.isEmpty(districtCode)) {
            Area mArea = AreaDBMgr.getInstance(context).getAreaByDistrictCode(districtCode);
            if (mArea != null && !TextUtils.isEmpty(mArea.getProvince())) {
                // With no district the label is province-city. Otherwise it is province-district,
                // but the district is added only when the city is non-empty. For province P, city
                // C, district D this gives "P-D".
                if (TextUtils.isEmpty(mArea.getDistrict())) {
                    if (!TextUtils.isEmpty(mArea.getProvince())) {
                        result.append(mArea.getProvince());
                    }
                    if (!TextUtils.isEmpty(mArea.getCity())) {
                        result.append("-")
                                .append(mArea.getCity());
                    }
                } else {
                    if (!TextUtils.isEmpty(mArea.getProvince())) {
                        result.append(mArea.getProvince());
                    }
                    if (!TextUtils.isEmpty(mArea.getCity())) {
                        result.append("-")
                                .append(mArea.getDistrict());
                    }
                }
            }
        }
        return result.toString();
    }
}
