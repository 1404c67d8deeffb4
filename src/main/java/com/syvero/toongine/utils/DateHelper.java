/*
 * Formats and parses timestamps, either with default-locale date styles or with explicit
 * SimpleDateFormat patterns, and renders millisecond durations as mm:ss. Each call creates its own
 * formatter, so no formatter state is shared between calls.
 */
package com.syvero.toongine.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateHelper {
    private static final String TIME_FORMAT = "%02d:%02d".toLowerCase();
    private static final int TIME_PROGRESSIVE = 60;
    private static final int MILLISECOND_PROGRESSIVE = 1000;

    public static final String DATE_FORMAT_MINUTES = "yyyy-MM-dd HH:mm";
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String DATE_TIME_FORMAT = "aaHH:mm";
    public static final String AllDATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private DateHelper() {
    }

    public static String getDateFormatter(long l) {
        // DateFormat.format accepts a Number as epoch milliseconds, so the boxed long is formatted
        // like a Date.
        return DateFormat.getDateInstance().format((Object) l);
    }

    public static String getDateFormat(Date date) {
        return DateFormat.getDateInstance().format(date);
    }

    public static String getDateFormatNote(Date date) {
        return DateFormat.getDateInstance().format(date);
    }

    public static String getDateFormat(long date) {
        return getDateFormat(new Date(date));
    }

    public static String getFormatTimeStr(long time) {

        String formatTimeString = getDateTimeStr(time, DATE_FORMAT);
        // Compares the time's calendar day with today's in yyyy-MM-dd. If they are equal, only the
        // AM/PM marker plus HH:mm is returned; otherwise only the date is returned.
        if (formatTimeString.equals(getDateTimeStr(DATE_FORMAT))) {
            formatTimeString = getDateTimeStr(time, DATE_TIME_FORMAT);
        }

        return formatTimeString;
    }

    public static String getDateTimeStr(String format) {
        return getDateTimeStr(System.currentTimeMillis(), format);
    }

    public static String getDateTimeStr(Long time, String format) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat(format);
        return sDateFormat.format(new Date(time));
    }

    public static long getTimeFromString(String date, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        // Current time is the fallback, so an unparseable date returns now rather than throwing.
        long timeStamp = System.currentTimeMillis();
        try {
            timeStamp = simpleDateFormat.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    public static String showTime(int time) {
        // Integer division drops leftover milliseconds. Minutes then wrap at one hour: 3,725,000
        // ms gives 3725 s, minute 62 and second 5, then minute 2, shown as "02:05".
        time /= MILLISECOND_PROGRESSIVE;
        int minute = time / TIME_PROGRESSIVE;
        int second = time % TIME_PROGRESSIVE;
        minute %= TIME_PROGRESSIVE;
        return String.format(TIME_FORMAT, minute, second);
    }
}
