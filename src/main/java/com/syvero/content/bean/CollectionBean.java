/*
 * Wraps a list of rss id and collect id pairs; getBeanList and setBeanList read and write the
 * rssIds field.
 */
package com.syvero.content.bean;

import java.util.List;

public class CollectionBean {
    private List<CollectionRssIdBean> rssIds;

    public List<CollectionRssIdBean> getBeanList() {
        return rssIds;
    }

    public void setBeanList(List<CollectionRssIdBean> beanList) {
        this.rssIds = beanList;
    }
}
