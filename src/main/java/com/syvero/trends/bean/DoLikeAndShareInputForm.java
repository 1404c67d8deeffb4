/*
 * Pairs a feedId with an rssId for a like or share request; both start null.
 */
package com.syvero.trends.bean;

public class DoLikeAndShareInputForm {
	private String feedId;
	private String rssId;

	public String getFeedId() {
		return feedId;
	}
	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}
	public String getRssId() {
		return rssId;
	}
	public void setRssId(String rssId) {
		this.rssId = rssId;
	}
}
