/*
 * Wraps a TNPFeed as a search result row, adding a card order for sorting and filter name and
 * remark strings with pinyin forms. Identity comes from the wrapped feed: equals compares feed
 * ids, and for contact feeds it also compares their own myFeedId. Ordering is by cardOrder alone,
 * so sorting and equality use different keys.
 */
package com.syvero.search.bean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

/**
 * Two objects with the same cardOrder compare as 0 even when equals returns false for them. A
 * sorted set or map keyed on this type keeps only one of them.
 */
public class GsTNPFeed extends GsResultCommonBeanImpl implements IRouter, Comparable<GsTNPFeed>,Serializable {
    private TNPFeed tnpFeed;

    private int cardOrder;//card在列表的顺序

    private String filterRemarkName;

    private String filterRemarkNamePinyin;

    private String filterRemarkNameShortPinyin;

    private String filterName;

    private String filterNamePinyin;

    private String filterNameShortPinyin;

    public GsTNPFeed() {
    }

    public GsTNPFeed(TNPFeed tnpFeed) {
        this.tnpFeed = tnpFeed;
    }

    /**
     * Sets only the two names and leaves all four pinyin fields untouched, so they stay null on a
     * new object.
     */
    public void setFilterDatas(String filterName, String filterRemarkName) {
        this.filterName = filterName;
        this.filterRemarkName = filterRemarkName;
    }

    /**
     * Each pinyin argument is lower-cased with the default locale, and a null or empty one is
     * stored as a single space, so later reads get a non-null string. For example, "ABC" is stored
     * as "abc" and "" becomes " ". The name and remark texts themselves are stored unchanged.
     */
    public void setFilterDatas(String filterName, String filterNamePinyin, String filterNameShortPinyin, String filterRemarkName, String filterRemarkNamePinyin, String filterRemarkNameShortPinyin) {
        this.filterName = filterName;
        this.filterNamePinyin = TextUtils.isEmpty(filterNamePinyin) ? " " : filterNamePinyin.toLowerCase();
        this.filterNameShortPinyin = TextUtils.isEmpty(filterNameShortPinyin) ? " " : filterNameShortPinyin.toLowerCase();
        this.filterRemarkName = filterRemarkName;
        this.filterRemarkNamePinyin = TextUtils.isEmpty(filterRemarkNamePinyin) ? " " : filterRemarkNamePinyin.toLowerCase();
        this.filterRemarkNameShortPinyin = TextUtils.isEmpty(filterRemarkNameShortPinyin) ? " " : filterRemarkNameShortPinyin.toLowerCase();
    }

    public int getCardOrder() {
        return cardOrder;
    }

    public void setCardOrder(int cardOrder) {
        this.cardOrder = cardOrder;
    }

    public String getFilterRemarkName() {
        return filterRemarkName;
    }

    public void setFilterRemarkName(String filterRemarkName) {
        this.filterRemarkName = filterRemarkName;
    }

    public String getFilterRemarkNamePinyin() {
        return filterRemarkNamePinyin;
    }

    public void setFilterRemarkNamePinyin(String filterRemarkNamePinyin) {
        this.filterRemarkNamePinyin = filterRemarkNamePinyin;
    }

    public String getFilterRemarkNameShortPinyin() {
        return filterRemarkNameShortPinyin;
    }

    public void setFilterRemarkNameShortPinyin(String filterRemarkNameShortPinyin) {
        this.filterRemarkNameShortPinyin = filterRemarkNameShortPinyin;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public String getFilterNamePinyin() {
        return filterNamePinyin;
    }

    public void setFilterNamePinyin(String filterNamePinyin) {
        this.filterNamePinyin = filterNamePinyin;
    }

    public String getFilterNameShortPinyin() {
        return filterNameShortPinyin;
    }

    public void setFilterNameShortPinyin(String filterNameShortPinyin) {
        this.filterNameShortPinyin = filterNameShortPinyin;
    }

    public TNPFeed getTnpFeed() {
        return tnpFeed;
    }

    public void setTnpFeed(TNPFeed tnpFeed) {
        this.tnpFeed = tnpFeed;
    }

    /**
     * Prints only the wrapped feed, not the filter fields or the card order.
     */
    @Override
    public String toString() {
        return "GsTNPFeed{" +
                "tnpFeed=" + tnpFeed +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        // Without a wrapped feed the object equals nothing, not even itself.
        if (tnpFeed != null) {
            String thisFeedId = tnpFeed.getFeedId();
            // Both myFeedIds start as "". Two non-contact feeds therefore match on feedId alone. A
            // contact feed matches a non-contact feed only when its myFeedId is exactly "",
            // because TextUtils.equals treats null and "" as different.
            String thisMyFeedId = "";
            if (!(obj instanceof GsTNPFeed)) {
                return false;
            }
            GsTNPFeed otherGsTnpFeed = (GsTNPFeed) obj;
            if (otherGsTnpFeed == null || otherGsTnpFeed.tnpFeed == null) {
                return false;
            }
            TNPFeed otherTnpFeed = otherGsTnpFeed.tnpFeed;
            String otherFeedId = otherTnpFeed.getFeedId();
            String otherMyFeedId = "";
            if (tnpFeed instanceof ContactFeed) {
                thisMyFeedId = ((ContactFeed) tnpFeed).getMyFeedId();
            }
            if (otherTnpFeed instanceof ContactFeed) {
                otherMyFeedId = ((ContactFeed) otherTnpFeed).getMyFeedId();
            }
            // TextUtils.equals treats two nulls as equal, so feeds whose ids are both null count
            // as the same.
            boolean b = otherGsTnpFeed != null && otherTnpFeed != null
                    && TextUtils.equals(thisFeedId, otherFeedId) && TextUtils.equals(thisMyFeedId, otherMyFeedId);
            return b;
        } else {
            return false;
        }
    }

    @Override
    public int compareTo(@NonNull GsTNPFeed o) {
        // Returns this order minus the other, for example 2 against 5 gives -3, so lower orders
        // sort first.
        return this.cardOrder - o.cardOrder;
    }
}
