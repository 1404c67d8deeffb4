/*
 * Serializable holder of rssId, toFeedId and trendsId strings, all null until set, with plain
 * accessors; it declares a fixed serialVersionUID, so the serialized form does not depend on the
 * class structure.
 */
package com.syvero.collections.bean;

import java.io.Serializable;

public class CollectionUserAddTrendsCollectionInput implements Serializable {

	private static final long serialVersionUID = 1L;
	private String rssId; // rssid
	private String toFeedId; // tofeedid
	private String trendsId; // trendsid
	
	public String getRssId() {
		return rssId;
	}
	public void setRssId(String rssId) {
		this.rssId = rssId;
	}
	public String getToFeedId() {
		return toFeedId;
	}
	public void setToFeedId(String toFeedId) {
		this.toFeedId = toFeedId;
	}
	public String getTrendsId() {
		return trendsId;
	}
	public void setTrendsId(String trendsId) {
		this.trendsId = trendsId;
	}
}
