/*
 * Holds recommended groups in groupList, reusing TrendsHomePageRecommendContentItem, the same item
 * type as TrendsHomePageRecommendContent, under a different field name.
 */
package com.syvero.trends.bean;

import java.io.Serializable;
import java.util.List;

public class TrendsHomePageRecommendGroupContent implements Serializable{

    private List<TrendsHomePageRecommendContentItem> groupList;

    public List<TrendsHomePageRecommendContentItem> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<TrendsHomePageRecommendContentItem> groupList) {
        this.groupList = groupList;
    }
}
