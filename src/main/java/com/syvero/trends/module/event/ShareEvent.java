/*
 * Mutable holder for a content id and a trends id, each read and written through plain getters and
 * setters; both start null.
 */
package com.syvero.trends.module.event;

public final class ShareEvent {
	private String contentId;
	private String trendsId;

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getTrendsId() {
		return trendsId;
	}

	public void setTrendsId(String trendsId) {
		this.trendsId = trendsId;
	}
}
