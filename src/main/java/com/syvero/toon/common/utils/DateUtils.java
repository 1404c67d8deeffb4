/*
 * Formats millisecond timestamps into display text with the China locale, either in a caller's
 * pattern or in the relative chat style. getChatTime picks its form by comparing the calendar year
 * and day of year with now. getCommonTime trims that output down to the date.
 */
package com.syvero.toon.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts for lists and chats. Times come as milliseconds.
 */
public class DateUtils {

    private static String format(long millis, String pattern) {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe; the default
        // time zone applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String getCurrentTime(String pattern) {
        return format(System.currentTimeMillis(), pattern);
    }

    public static String getStringTime(long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String convertToTime(long millis, String pattern) {
        return format(millis, pattern);
    }

    /**
     * The milliseconds (as text) in the given pattern; "" for text that is not a number.
     */
    public static String convertToTime(String millis, String pattern) {
        try {
            return format(Long.parseLong(millis), pattern);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Chat time: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" this year, else
     * "yyyy-MM-dd HH:mm"; "" for text that is not a number.
     */
    public static String getChatTime(String millis) {
        long time;
        try {
            // trim accepts padded text, and null lands in the NullPointerException branch.
            time = Long.parseLong(millis.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            // Days are counted within the same year only, so 31 December seen on 1 January falls
            // to the full-date form below. A later day this year gives a negative count and the
            // MM-dd form.
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return format(time, "HH:mm");
            }
            if (days == 1) {
                return "昨天 " + format(time, "HH:mm");
            }
            return format(time, "MM-dd HH:mm");
        }
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * Like getChatTime, with the date alone for days before yesterday.
     */
    public static String getCommonTime(String millis) {
        String chat = getChatTime(millis);
        // The last space comes before the time, so "MM-dd HH:mm" becomes "MM-dd" and "yyyy-MM-dd
        // HH:mm" becomes "yyyy-MM-dd"; "HH:mm" and "" have no space and pass as they are, and so
        // does the yesterday form.
        int space = chat.lastIndexOf(' ');
        if (chat.startsWith("昨天") || space < 0) {
            return chat;
        }
        return chat.substring(0, space);
    }
}
