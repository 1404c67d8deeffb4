/*
 * Reorders feed and forum lists for display. getSortMembers groups feeds by the lowercase first
 * letter of their title pinyin, letters from "a" onward first in sorted order, then any keys that
 * sort before "a", keeping input order inside each group. getForumSortMembers moves forums whose
 * pinyin is made only of ASCII letters ahead of the others, without sorting either group.
 */
package com.syvero.forum.utils;

import android.text.TextUtils;

import com.syvero.db.dao.entity.MyForum;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SortForPinYinUtils {

    /**
     * 按照汉字拼音排序
     */
    public static List<TNPFeed> getSortMembers(List<TNPFeed> data) {
        // A null list or one of at most one element is returned as is, the same list object rather
        // than a copy.
        List<TNPFeed> list = null;
        if (data != null && (data.size() > 1)) {
            List<String> strings = new ArrayList<String>();
            for (TNPFeed bean : data) {
                // Each feed's title pinyin must be non-null and at least one character long, since
                // its first character is taken.
                strings.add(bean.getTitlePinYin().substring(0, 1).toLowerCase());
            }
            Set<String> cos = new HashSet<String>();
            List<String> newList = new ArrayList<String>();
            List<String> idsList = new ArrayList<String>();
            for (String cd : strings) {
                // HashSet.add returns false for a key already seen, so newList keeps each first
                // character once, in order of first appearance.
                if (cos.add(cd)) {
                    newList.add(cd);
                }
            }
            if (newList.size() > 0) {
                Collections.sort(newList);
                // Rotates the sorted keys so "a" leads. Example: sorted "1", "#"… more precisely
                // sorted ["#", "1", "a", "b"] becomes ["a", "b", "#", "1"]. Keys that sort after
                // "a" stay in place.
                if (newList.indexOf("a") > -1) {
                    List<String> otherString = new ArrayList<String>();
                    for (String string : newList) {
                        if (TextUtils.equals(string, "a")) {
                            break;
                        }
                        otherString.add(string);
                    }
                    idsList.addAll(newList.subList(newList.indexOf("a"), newList.size()));
                    idsList.addAll(otherString);
                } else {
                    idsList.addAll(newList);
                }
                list = new ArrayList<>();
                // Each key scans the whole input, so the result has every feed exactly once. Feeds
                // sharing a key keep their input order.
                for (String namePinYin : idsList) {
                    for (TNPFeed memberBean : data) {
                        if (TextUtils.equals(namePinYin, memberBean.getTitlePinYin().substring(0, 1).toLowerCase())) {
                            list.add(memberBean);
                        }
                    }
                }
            }
        } else {
            list = data;
        }
        return list;
    }

    /**
     * 我加入的话题或论坛重排序
     */

    public static List<MyForum> getForumSortMembers(List<MyForum> data) {
        // An empty or null list is returned unchanged.
        if (data != null && data.size() > 0) {
            List<MyForum> newList = new ArrayList<>();
            List<MyForum> idsList = new ArrayList<>();
            for (MyForum bean : data) {
                if (bean != null) {
                    // The pattern accepts only ASCII letters, so null, empty, digits, spaces or
                    // any other character put the forum in the trailing group.
                    if (!TextUtils.isEmpty(bean.getPinYin()) && bean.getPinYin().matches("^[A-Za-z]+$")) {
                        newList.add(bean);
                    } else {
                        idsList.add(bean);
                    }
                }
            }
            // Null entries are dropped only when at least one forum qualifies. Otherwise the
            // original list, nulls included, is returned.
            if (newList.size() > 0) {
                if (idsList.size() > 0) {
                    newList.addAll(idsList);
                }
                return newList;
            }
        }
        return data;
    }
}
