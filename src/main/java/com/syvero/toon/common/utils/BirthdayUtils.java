/*
 * Parses "yyyy-MM-dd" text into a Calendar and derives from it a whole-year age, a constellation
 * name or a count of years of work. Every String method goes through parse, so unparseable text
 * becomes null there and ends as 0 or "". Age compares today's month and day with the date's, and
 * years of work is the same count.
 */
package com.syvero.toon.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Age, constellation and years of work from a date ("yyyy-MM-dd" or a Calendar).
 */
public class BirthdayUtils {

    /**
     * Indexed by month (0 for January) or by month + 1, so it has thirteen entries and the last
     * repeats the first, which covers the end of December.
     */
    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    /** The first day of the sign that starts in each month. */
    private static final int[] EDGE_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /**
     * Null when the text does not start with a date in the pattern; every caller treats null as a
     * bad date.
     */
    private static Calendar parse(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
        } catch (ParseException e) {
            return null;
        }
        return calendar;
    }

    /**
     * Full years from the date to today; 0 for a date in the future.
     */
    public static int getAge(Calendar birthday) {
        if (birthday == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        // The year difference, less one if this year's anniversary has not come yet: born on the
        // 15th of June, on the 14th of June 24 years later the result is 24 - 1 = 23.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static int getAge(String birthday) {
        return getAge(parse(birthday));
    }

    /**
     * The constellation of a "yyyy-MM-dd" date, e.g. "1990-03-25" gives "白羊座"; "" for a bad date.
     */
    public static String getConstellation(String birthday) {
        Calendar calendar = parse(birthday);
        if (calendar == null) {
            return "";
        }
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // A day before the month's edge day keeps the entry at the month's index, otherwise the
        // next one is taken: March is index 2 and EDGE_DAYS[2] is 21, so the 25th picks index 3.
        return day < EDGE_DAYS[month] ? CONSTELLATIONS[month] : CONSTELLATIONS[month + 1];
    }

    /**
     * Years of work from the start date to today.
     */
    public static int getWorkDay(String workDay) {
        return getAge(workDay);
    }
}
