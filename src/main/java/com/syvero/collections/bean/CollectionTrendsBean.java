/*
 * Wraps a list of CollectionRssIdBean stored in the field rssIds, although its accessors are named
 * getBeanList and setBeanList.
 */
package com.syvero.collections.bean;

import java.util.List;

/**
 * rssId 数据类
 */
public class CollectionTrendsBean {

    private List<CollectionRssIdBean> rssIds;

    public List<CollectionRssIdBean> getBeanList() {
        return rssIds;
    }

    public void setBeanList(List<CollectionRssIdBean> beanList) {
        this.rssIds = beanList;
    }
}
