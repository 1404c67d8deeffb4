package com.syvero.trends.bean;

import java.util.List;

/**
 * What a card's profile shows of its trends: the number of posts and up to five picture urls.
 */
public class TrendsForFrameBean {

    private int trendsCount;
    private List<String> list;

    public void setTrendsCount(int trendsCount) {
        this.trendsCount = trendsCount;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
