/*
 * Holds view state for a group list: where it was opened from, the visited feed, the current card
 * feed, a search word and the loaded TNPFeed entries.
 */
package com.syvero.forum.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

public class MyCreateForumBean {
    private String fromType;
    private String beVisitedFeedId;
    /**
     * Defaults to "-1" rather than null, so a fresh bean has a non-null card feed ID until a
     * setter replaces it.
     */
    private String currentCardFeedId = "-1";
    /**
     * Starts as an empty ArrayList, so the getter returns a usable list unless the setter is given
     * null. The getter hands back the live list.
     */
    private List<TNPFeed> groupListData = new ArrayList<>();
    private String searchWord;

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public String getBeVisitedFeedId() {
        return beVisitedFeedId;
    }

    public void setBeVisitedFeedId(String beVisitedFeedId) {
        this.beVisitedFeedId = beVisitedFeedId;
    }

    public List<TNPFeed> getGroupListData() {
        return groupListData;
    }

    public void setGroupListData(List<TNPFeed> groupListData) {
        this.groupListData = groupListData;
    }

    public String getCurrentCardFeedId() {
        return currentCardFeedId;
    }

    public void setCurrentCardFeedId(String currentCardFeedId) {
        this.currentCardFeedId = currentCardFeedId;
    }

    public String getSearchWord() {
        return searchWord;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }
}
