/*
 * Formats post times relative to now and large counts in 万 for the content lists; the like,
 * comment and share helpers show nothing for zero.
 */
package com.syvero.content.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times and counts as the content lists show them.
 */
public class DateUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /**
     * A post time (milliseconds) relative to now: 刚刚, N分钟前, N小时前 within today, 昨天 HH:mm,
     * MM-dd within this year, else yyyy-MM-dd.
     */
    public static String getTime_Circle(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long startOfToday = today.getTimeInMillis();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        // The checks run in this order, so a post 50 minutes old from before midnight still reads
        // 50分钟前, and a time in the future gives 刚刚.
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return (diff / MINUTE) + "分钟前";
        } else if (time >= startOfToday) {
            // Whole hours, truncated: posted at 08:00 and read at 11:30 gives 3小时前.
            return (diff / HOUR) + "小时前";
        } else if (time >= startOfToday - 24 * HOUR) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
        } else if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(time));
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * A count, from 10000 on in 万 with one decimal (12345 gives 1.2万).
     */
    public static String getNum(long num) {
        if (num < 10000) {
            // Negative counts show as 0.
            return String.valueOf(Math.max(num, 0));
        }
        // Counts thousands, truncated rather than rounded: 12345 gives 12, shown as 1.2万; 10000
        // gives 10, shown as 1万 without a .0; 1234567 gives 123.4万.
        long tenth = num / 1000;
        return tenth % 10 == 0 ? (tenth / 10) + "万" : (tenth / 10) + "." + (tenth % 10) + "万";
    }

    /** No likes show no number beside the icon. */
    public static String getLikeNum(long num) {
        // Zero and negative counts give an empty string rather than 0.
        return num > 0 ? getNum(num) : "";
    }

    public static String getCommentNum(long num) {
        return num > 0 ? getNum(num) : "";
    }

    public static String getShareNum(long num) {
        return num > 0 ? getNum(num) : "";
    }
}
