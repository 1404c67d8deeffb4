/*
 * Pairs the caller's own feed id with a list of FeedEntity colleagues, whose use status is a
 * String rather than the int in Colleague. The list is stored by reference and is null until set.
 */
package com.syvero.toon.business.bean;

import java.util.List;

public class ColleagueEntity {

    //自己的feedId
    private String myFeedId;
    //同事
    private List<FeedEntity> colleagueList;

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public List<FeedEntity> getColleagueList() {
        return colleagueList;
    }

    public void setColleagueList(List<FeedEntity> colleagueList) {
        this.colleagueList = colleagueList;
    }
}
