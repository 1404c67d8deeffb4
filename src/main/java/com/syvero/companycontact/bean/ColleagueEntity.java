/*
 * Read-only pair of my staff card id and its colleague list; no method here assigns either, so
 * both start null.
 */
package com.syvero.companycontact.bean;

import java.util.List;

/**
 * The colleagues of one of my staff cards (myFeedId).
 */
public class ColleagueEntity {

    private String myFeedId;
    private List<FeedEntity> colleagueList;

    public String getMyFeedId() {
        return myFeedId;
    }

    public List<FeedEntity> getColleagueList() {
        return colleagueList;
    }
}
