/*
 * Request values for reading unread messages: the caller's feedId, an endId and a line value, all
 * strings, with a toString that quotes each one.
 */
package com.syvero.interact.trends.bean;

public class TrendsMessageUnreadListInput {
	private String feedId; // 我的feedId
	private String endId;
	private String line;

	public String getFeedId() {
		return feedId;
	}

	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}

	public String getEndId() {
		return endId;
	}

	public void setEndId(String endId) {
		this.endId = endId;
	}

	public String getLine() {
		return line;
	}

	public void setLine(String line) {
		this.line = line;
	}

	/**
	 * An unset field prints as the text null inside its quotes, for example feedId='null'.
	 */
	@Override
	public String toString() {
		return "TrendsMessageUnreadListInput{" +
				"feedId='" + feedId + '\'' +
				", endId='" + endId + '\'' +
				", line='" + line + '\'' +
				'}';
	}
}
