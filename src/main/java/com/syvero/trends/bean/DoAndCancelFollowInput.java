/*
 * Holds the two feed ids of a follow or unfollow request.
 */
package com.syvero.trends.bean;

import java.io.Serializable;

// 点击关注请求参数
@SuppressWarnings("serial")
public class DoAndCancelFollowInput implements Serializable {
	/**
	 * Both fields are public, so they can be read or written directly as well as through the
	 * accessors.
	 */
	public String feedId;
	public String beFeedId;

	public String getBeFeedId() {
		return beFeedId;
	}

	public void setBeFeedId(String beFeedId) {
		this.beFeedId = beFeedId;
	}

	public String getFeedId() {
		return feedId;
	}

	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}

}
