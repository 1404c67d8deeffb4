/*
 * Comparator that sorts feeds by title pinyin, ignoring case.
 */
package com.syvero.toon.business.recommend.chatrecommend.util;

import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.Comparator;

/**
 * Orders feeds by the pinyin of their titles, letters compared without case.
 */
public class FeedPinYinFirstCharCompartor implements Comparator<TNPFeed> {

    @Override
    public int compare(TNPFeed lhs, TNPFeed rhs) {
        // A null pinyin counts as "", so a feed without one sorts before "abc"; "Abc" and "abc"
        // compare as equal.
        String left = lhs.getTitlePinYin() == null ? "" : lhs.getTitlePinYin();
        String right = rhs.getTitlePinYin() == null ? "" : rhs.getTitlePinYin();
        return left.compareToIgnoreCase(right);
    }
}
