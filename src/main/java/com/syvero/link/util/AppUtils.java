/*
 * Orders card feeds for an index list and wraps the age helper. formatTNPFeed splits the feeds by
 * whether their pinyin starts with an ASCII letter, sorts that part and appends the rest. Along
 * the way it changes each feed's pinyin and reserved fields.
 */
package com.syvero.link.util;

import android.text.TextUtils;

import com.syvero.toon.common.utils.BirthdayUtils;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 名片列表工具：按拼音首字母排序分组、由生日算年龄
 */
public class AppUtils {

    /**
     * 有拼音的按拼音排序在前，首字母存入reserved用于分组；没有拼音或首字符不是字母的按原顺序排在后面
     */
    public static List<TNPFeed> formatTNPFeed(List<? extends TNPFeed> feeds) {
        List<TNPFeed> letterList = new ArrayList<>();
        List<TNPFeed> nonLetterList = new ArrayList<>();
        // Null or empty input gives a new empty list, never null.
        if (feeds == null || feeds.size() == 0) {
            return letterList;
        }
        for (TNPFeed feed : feeds) {
            if (feed instanceof ContactFeed && !TextUtils.isEmpty(((ContactFeed) feed).getRemarkName())) {
                //如果有备注名，用备注名的拼音
                feed.setTitlePinYin(((ContactFeed) feed).getRemarkNamePinyin());
            }
            // Spaces are removed and case is lowered only for the letter test and the group key,
            // so "Zhang San" gives key "z"; the sort below still compares the stored pinyin.
            String titlePinYin = feed.getTitlePinYin() == null ? "" : feed.getTitlePinYin().replaceAll(" ", "").toLowerCase();
            // The below-128 check keeps out non-ASCII letters such as Chinese characters, which
            // Character.isLetter accepts, so they fall to the tail with digits and empty pinyin.
            if (titlePinYin.length() > 0 && Character.isLetter(titlePinYin.charAt(0)) && titlePinYin.charAt(0) < 128) {
                feed.setReserved(titlePinYin.substring(0, 1));
                letterList.add(feed);
            } else {
                nonLetterList.add(feed);
            }
        }
        Collections.sort(letterList, new Comparator<TNPFeed>() {
            @Override
            public int compare(TNPFeed lhs, TNPFeed rhs) {
                String left = lhs.getTitlePinYin() == null ? "" : lhs.getTitlePinYin();
                String right = rhs.getTitlePinYin() == null ? "" : rhs.getTitlePinYin();
                return left.compareToIgnoreCase(right);
            }
        });
        // Collections.sort is stable, so feeds with equal pinyin keep their input order, and the
        // tail keeps its input order too.
        letterList.addAll(nonLetterList);
        return letterList;
    }

    /**
     * 由生日(yyyy-MM-dd)算年龄，无效日期为0
     */
    public static int getAgeByBirthday(String birthday) {
        return BirthdayUtils.getAge(birthday);
    }
}
