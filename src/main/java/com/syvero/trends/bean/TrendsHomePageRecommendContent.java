/*
 * A Serializable holder for a list of recommended content items. The list is stored and returned
 * as the same reference and is null until set.
 */
package com.syvero.trends.bean;

import java.io.Serializable;
import java.util.List;

public class TrendsHomePageRecommendContent implements Serializable{

    private List<TrendsHomePageRecommendContentItem> list;

    public List<TrendsHomePageRecommendContentItem> getList() {
        return list;
    }

    public void setList(List<TrendsHomePageRecommendContentItem> list) {
        this.list = list;
    }
}
