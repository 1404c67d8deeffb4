/*
 * Serializable delete event naming either a trends entry by numeric id or an RSS entry by string
 * id. Only the String constructor sets isDeleteRss, so receivers test that flag to know which id
 * is filled.
 */
package com.syvero.trends.mutual;

import java.io.Serializable;

public class EventTrendsDelete implements Serializable{
    private Long trendsId;
    private String rssId;
    
    private boolean isDeleteRss = false;
    
    public EventTrendsDelete(Long trendsId){
    	this.trendsId = trendsId;
    }
    
    public EventTrendsDelete(String rssId){
    	this.rssId = rssId;
    	this.isDeleteRss = true;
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

	public void setDeleteRss(boolean isDeleteRss) {
		this.isDeleteRss = isDeleteRss;
	}
    
}
