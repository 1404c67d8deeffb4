/*
 * Pairs an rss id with a collect id as two independent strings, both null until set, with no check
 * that either is present.
 */
package com.syvero.content.bean;

public class CollectionRssIdBean {
    private String rssId;
    private String collectId;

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
}
