/*
 * Serializable wrapper around a list of recommendation items; getList returns null until setList
 * has been called.
 */
package com.syvero.interact.trends.bean;

import java.io.Serializable;
import java.util.List;

public class TrendsHomePageRecommendContent implements Serializable {
    private List<TrendsHomePageRecommendContentItem> list;

    public List<TrendsHomePageRecommendContentItem> getList() {
        return list;
    }

    public void setList(List<TrendsHomePageRecommendContentItem> list) {
        this.list = list;
    }
}
