/*
 * Groups an int company id, that company's Colleague entries and the caller's own feed id, with
 * plain getters and setters.
 */
package com.syvero.toon.business.bean;

import java.util.List;

/**
 * 同事，指的是同一公司下的卡片信息
 */
public class ColleagueInfo {

    //公司ID
    private int comId;
    //同事的ID
    private List<Colleague> colleagueList;
    //自己的ID
    private String myFeedId;

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public List<Colleague> getColleagueList() {
        return colleagueList;
    }

    public void setColleagueList(List<Colleague> colleagueList) {
        this.colleagueList = colleagueList;
    }

    public int getComId() {
        return comId;
    }

    public void setComId(int comId) {
        this.comId = comId;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }
}
