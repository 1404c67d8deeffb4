/*
 * Serializable event that describes one deletion. It is keyed either by a numeric trends id or by
 * a string rss id, and the constructor used decides which key is set and what the flag holds.
 */
package com.syvero.interact.trends.mutual;

import java.io.Serializable;

public class EventTrendsDelete implements Serializable {

    private Long trendsId;
    private String rssId;
    /**
     * Stays false for the Long constructor. It becomes true only through the String constructor or
     * the setter.
     */
    private boolean isDeleteRss = false;

    public EventTrendsDelete(Long trendsId) {
        this.trendsId = trendsId;
    }

    public EventTrendsDelete(String rssId) {
        this.rssId = rssId;
        isDeleteRss = true;
    }

    public Long getTrendsId() {
        return trendsId;
    }

    public void setTrendsId(Long trendsId) {
        this.trendsId = trendsId;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public boolean isDeleteRss() {
        return isDeleteRss;
    }

    public void setDeleteRss(boolean deleteRss) {
        isDeleteRss = deleteRss;
    }

}
