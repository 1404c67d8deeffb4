/*
 * Serializable event describing a deletion, either of a trends item by its Long id or of an rss
 * item by its String id.
 */
package com.syvero.content.mutual;

import java.io.Serializable;

public class EventTrendsDelete implements Serializable {

    public EventTrendsDelete(Long trendsId){
        this.trendsId = trendsId;
    }
    /**
     * The String constructor also sets isDeleteRss, so receivers can tell which id is filled in;
     * the Long constructor leaves it false and rssId null.
     */
    public EventTrendsDelete(String rssId){
        this.rssId = rssId;
        isDeleteRss = true;
    }
    private Long trendsId;
    private String rssId;
    private boolean isDeleteRss = false;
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
