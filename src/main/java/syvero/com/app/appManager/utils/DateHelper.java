/*
 * Formats epoch milliseconds and Date objects as strings and parses strings back to milliseconds,
 * using the default locale's date style or explicit SimpleDateFormat patterns. getFormatTimeStr
 * combines the pattern helpers to show only the time for today's dates and only the date
 * otherwise.
 */
package syvero.com.app.appManager.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateHelper {
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String DATE_FORMAT_MINUTES = "yyyy-MM-dd HH:mm";
    public static final String AllDATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * 'aa' is the AM/PM marker and HH the 24-hour hour, so 14:05 prints as PM14:05 in an English
     * locale.
     */
    public static final String TIME_FORMAT = "aaHH:mm";

    private DateHelper() {

    }

    /**
     * DateFormat.format accepts a Number, so the long is taken as epoch milliseconds; the output
     * matches getDateFormat(long).
     */
    public static String getDateFormatter(long time){
        return DateFormat.getDateInstance().format(time);
    }

    public static String getDateFormat(Date date) {
        return DateFormat.getDateInstance().format(date);
    }

    /**
     * Produces the same output as getDateFormat(Date).
     */
    public static String getDateFormatNote(Date date) {
        return DateFormat.getDateInstance().format(date);
    }

    public static String getDateFormat(long date) {
        return getDateFormat(new Date(date));
    }

    /**
     * 格式转换，若是今天的，就只显示时间，否则只显示日期
     *
     */
    public static String getFormatTimeStr(long date) {
        String dateStr = getDateTimeStr(date, DATE_FORMAT);
        String nowDateStr = getDateTimeStr(DATE_FORMAT);

        // Both strings use the default time zone, so 'today' means the device's local calendar
        // day.
        if (dateStr.equals(nowDateStr)) {
            dateStr = getDateTimeStr(date, TIME_FORMAT);
        }

        return dateStr;
    }

    /**
     * 按指定格式获得当前日期和时间
     *
     */
    public static String getDateTimeStr(String formatStr) {
        return getDateTimeStr(System.currentTimeMillis(), formatStr);
    }

    /**
     * 根据日期参数返回一个按照指定格式的字符串
     *
     * @param formartStr 指定的格式
     */
    public static String getDateTimeStr(Long date, String formartStr) {
        // A new formatter is built on each call, in the default locale and time zone.
        SimpleDateFormat sDateFormat = new SimpleDateFormat(formartStr);
        return sDateFormat.format(new java.util.Date(date));
    }


    /**
     * 根据字符串返回时间戳
     *
     * @param date       日期
     * @param dateFormat 日期的格式
     */
    public static long getTimeFromString(String date, String dateFormat) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        // The current time is the fallback returned when the string does not match the pattern.
        long time = System.currentTimeMillis();
        try {
            //将字符串转为时间戳
            time = simpleDateFormat.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }
}
