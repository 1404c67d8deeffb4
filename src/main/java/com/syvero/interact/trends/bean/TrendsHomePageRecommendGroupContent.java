/*
 * Serializable holder for one group of recommended home-page items, kept as a plain list behind a
 * getter and setter with no checks or copying.
 */
package com.syvero.interact.trends.bean;

import java.io.Serializable;
import java.util.List;

public class TrendsHomePageRecommendGroupContent implements Serializable {

    private List<TrendsHomePageRecommendContentItem> groupList;

    public List<TrendsHomePageRecommendContentItem> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<TrendsHomePageRecommendContentItem> groupList) {
        this.groupList = groupList;
    }
}
