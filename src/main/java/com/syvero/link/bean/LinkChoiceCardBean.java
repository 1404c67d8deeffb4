/*
 * Shared state for a card picker, read and written by its callers through getters and setters.
 * Nothing here filters or loads, so callers keep mSearchMode, mSearchKey and mSearchList in step.
 */
package com.syvero.link.bean;

import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the full and searched feed lists, the loaded contact cards and the search state.
 */
public class LinkChoiceCardBean {

    /**
     * Starts false; nothing in this class switches it when the key or the search list changes.
     */
    private boolean mSearchMode;
    /**
     * Lists start empty, so the getters return null only if a setter was given null. The setters
     * keep the caller's list itself.
     */
    private List<TNPFeed> mDataList = new ArrayList<TNPFeed>();
    /**
     * It has no setter, so it stays the same list object and can only be changed through the list
     * getSearchList returns.
     */
    private List<TNPFeed> mSearchList = new ArrayList<>();
    private String mSearchKey;//存放搜索内容
    private List<ContactFeed> loadCardData = new ArrayList<>();

    public List<TNPFeed> getDataList() {
        return mDataList;
    }

    public void setDataList(List<TNPFeed> mDataList) {
        this.mDataList = mDataList;
    }

    public List<TNPFeed> getSearchList() {
        return mSearchList;
    }


    public List<ContactFeed> getLoadCardData() {
        return loadCardData;
    }

    public void setLoadCardData(List<ContactFeed> loadCardData) {
        this.loadCardData = loadCardData;
    }

    public boolean ismSearchMode() {
        return mSearchMode;
    }

    public void setmSearchMode(boolean mSearchMode) {
        this.mSearchMode = mSearchMode;
    }

    public String getmSearchKey() {
        return mSearchKey;
    }

    public void setmSearchKey(String mSearchKey) {
        this.mSearchKey = mSearchKey;
    }
}
