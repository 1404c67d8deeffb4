/*
 * Carries the ids that name a piece of shared content to delete, with a short constructor for the
 * three main ids and setters for the rest.
 */
package com.syvero.trends.bean;

public class DeleteShareContentInput {

	private String rssId;
	private String trendsId;
	private String feedId;
	private String contentId;
	private String fromType;

	public String getFromType() {
		return fromType;
	}

	public void setFromType(String fromType) {
		this.fromType = fromType;
	}

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	/**
	 * Sets rssId, trendsId and feedId only; contentId and fromType stay null until their setters
	 * run.
	 */
	public DeleteShareContentInput(String rssId, String trendsId, String feedId) {
		this.rssId = rssId;
		this.trendsId = trendsId;
		this.feedId = feedId;
	}

	/**
	 * Leaves every field null, to be filled through the setters.
	 */
	public DeleteShareContentInput() {
	}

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

	public String getTrendsId() {
		return trendsId;
	}

	public void setTrendsId(String trendsId) {
		this.trendsId = trendsId;
	}
}
