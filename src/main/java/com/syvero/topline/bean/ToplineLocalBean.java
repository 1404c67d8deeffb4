/*
 * Serializable pair of lists for the topline page: the news items and the header modules that
 * ToplineHeaderBean.jsonToList produces. Both are stored as given and stay null until set.
 */
package com.syvero.topline.bean;

import com.syvero.interact.trends.bean.TrendsHomePageListItem;

import java.io.Serializable;
import java.util.List;

public class ToplineLocalBean implements Serializable {

    private List<TrendsHomePageListItem> news;

    private List<ToplineHeaderBean> headerList;

    public List<TrendsHomePageListItem> getNews() {
        return news;
    }

    public void setNews(List<TrendsHomePageListItem> news) {
        this.news = news;
    }

    public List<ToplineHeaderBean> getHeaderList() {
        return headerList;
    }

    public void setHeaderList(List<ToplineHeaderBean> headerList) {
        this.headerList = headerList;
    }
}
