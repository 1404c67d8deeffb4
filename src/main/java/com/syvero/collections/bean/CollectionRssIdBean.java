/*
 * Holds three string identifiers, rssId, collectId and trendsId, with plain accessors; each field
 * is null until set and nothing here ties the three together or checks them.
 */
package com.syvero.collections.bean;

/**
 * rssId 数据类
 */
public class CollectionRssIdBean {

    private String rssId;

    private String collectId;

    private String trendsId;

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public String getTrendsId() {
        return trendsId;
    }

    public void setTrendsId(String trendsId) {
        this.trendsId = trendsId;
    }
}
