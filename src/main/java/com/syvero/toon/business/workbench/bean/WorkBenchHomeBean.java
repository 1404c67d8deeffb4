/*
 * Holds mutable workbench home state: the list of card feeds, the current feed with its index and
 * id, the first feed, and three flags. The fields are independent, so nothing keeps currentIndex,
 * currentTNPFeed and currentFeedId in step with allCards; code that changes the selection must set
 * them together.
 */
package com.syvero.toon.business.workbench.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

public class WorkBenchHomeBean {
    /**
     * Starts as an empty list, so getAllCards is non-null until setAllCards(null); getter and
     * setter share the list reference instead of copying it.
     */
    private List<TNPFeed> allCards = new ArrayList<>();
    /**
     * isFirst, open and only all start true, while currentIndex starts at 0 and the feed
     * references at null.
     */
    private boolean isFirst = true;
    private TNPFeed currentTNPFeed;
    private int currentIndex;
    private String currentFeedId;
    private boolean open = true;
    private boolean only = true;
    private TNPFeed firstFeed;

    public List<TNPFeed> getAllCards() {
        return allCards;
    }

    public void setAllCards(List<TNPFeed> allCards) {
        this.allCards = allCards;
    }

    public TNPFeed getCurrentTNPFeed() {
        return currentTNPFeed;
    }

    public void setCurrentTNPFeed(TNPFeed currentTNPFeed) {
        this.currentTNPFeed = currentTNPFeed;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public String getCurrentFeedId() {
        return currentFeedId;
    }

    public void setCurrentFeedId(String currentFeedId) {
        this.currentFeedId = currentFeedId;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isOnly() {
        return only;
    }

    public void setOnly(boolean only) {
        this.only = only;
    }

    public TNPFeed getFirstFeed() {
        return firstFeed;
    }

    public void setFirstFeed(TNPFeed firstFeed) {
        this.firstFeed = firstFeed;
    }
}
