/*
 * Plain JVM tests with no Robolectric, covering BirthdayUtils, DateUtils, ConvertImageUrlUtil and
 * UriBuilder. The age and chat-time dates are built from the current clock, so those cases hold on
 * whatever day they run. The other checks use fixed inputs and show that bad input gives an empty
 * string.
 */
package com.syvero.toon.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Age and constellation from a birthday, chat time texts, and the address rules for sized
 * pictures and toon links.
 */
public class DateRulesTest {

    @Test
    public void ageCountsOnlyFullYears() {
        Calendar birthday = Calendar.getInstance();
        // A birthday exactly 30 years ago today counts as 30; moving it one day later puts the
        // 30th birthday tomorrow, so the age is 29.
        birthday.add(Calendar.YEAR, -30);
        assertEquals(30, BirthdayUtils.getAge(birthday));
        birthday.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(29, BirthdayUtils.getAge(birthday));
        Calendar future = Calendar.getInstance();
        future.add(Calendar.YEAR, 1);
        // A birthday in the future gives 0, not a negative age.
        assertEquals(0, BirthdayUtils.getAge(future));
    }

    @Test
    public void constellationEdges() {
        // Aries starts on 21 March, so 20 March is still Pisces; Capricorn spans the year end,
        // from 22 December through 19 January.
        assertEquals("白羊座", BirthdayUtils.getConstellation("1990-03-21"));
        assertEquals("双鱼座", BirthdayUtils.getConstellation("1990-03-20"));
        assertEquals("摩羯座", BirthdayUtils.getConstellation("1990-12-22"));
        assertEquals("摩羯座", BirthdayUtils.getConstellation("1990-01-19"));
        assertEquals("", BirthdayUtils.getConstellation("not a date"));
    }

    @Test
    public void chatTimeText() {
        Calendar today = Calendar.getInstance();
        // A time earlier today shows as hours and minutes, zero padded; a time in another year
        // shows the full date and time, and getCommonTime keeps only the date.
        today.set(Calendar.HOUR_OF_DAY, 9);
        today.set(Calendar.MINUTE, 5);
        assertEquals("09:05", DateUtils.getChatTime(String.valueOf(today.getTimeInMillis())));
        Calendar longAgo = Calendar.getInstance();
        longAgo.set(2001, Calendar.FEBRUARY, 3, 4, 5);
        assertEquals("2001-02-03 04:05", DateUtils.getChatTime(String.valueOf(longAgo.getTimeInMillis())));
        assertEquals("2001-02-03", DateUtils.getCommonTime(String.valueOf(longAgo.getTimeInMillis())));
        // A timestamp that is not a number gives an empty string.
        assertEquals("", DateUtils.getChatTime("soon"));
    }

    @Test
    public void addresses() {
        // The size suffix goes before the file extension, and the query string is kept after it.
        assertEquals("http://h/a/p_600_600_90_0.jpg?x=1",
                ConvertImageUrlUtil.convertUrlByExpress("http://h/a/p.jpg?x=1", "_600_600_90_0"));
        // A path with no http scheme is returned unchanged.
        assertEquals("local/p.jpg", ConvertImageUrlUtil.convertUrlByExpress("local/p.jpg", "_600_600_90_0"));
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("feedId", "c_1");
        // The params map is written as JSON after params=, and the LinkedHashMap keeps the key
        // order fixed; with an empty map no query is added and the path follows the host part.
        assertEquals("toon://frame?params={\"feedId\":\"c_1\"}", new UriBuilder().build("frame", "", params));
        assertEquals("toon://qrcode/show", new UriBuilder().build("qrcode", "/show", new HashMap<String, Object>()));
    }
}
