/*
 * Carries the feedId and topicId pair sent to subscribe to or cancel a topic; both start null.
 */
package com.syvero.trends.bean;

public class ClickSubscriptionOrCancelInput {
	private String feedId;
	private String topicId;

	public String getFeedId() {
		return feedId;
	}

	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

}
