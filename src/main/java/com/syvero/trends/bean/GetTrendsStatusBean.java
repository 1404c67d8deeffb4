/*
 * Holds the configuration of one card: its feed id, an update time and three status flags. Every
 * field is a String, so the flags pass through as text. Nothing here checks them; the class only
 * stores and returns them.
 */
package com.syvero.trends.bean;

/**
 * 微社区-卡片配置信息
 */
public class GetTrendsStatusBean{
	/**
	 * Feed ID
	 */
	private String feedId;
	/**
	 * 更新时间
	 */
	private String updateTime;
	/**
	 * 卡片不推荐到圈子的状态
	 */
	private String cardNotRecommendStatus;
	/**
	 * 卡片不允许其他人@的状态
	 */
	private String notAllowStatus;
    /**
     * 卡片不推荐到广场的状态
     */
	private String groupNotRecommendStatus;

	public String getCardNotRecommendStatus() {
		return cardNotRecommendStatus;
	}

	public void setCardNotRecommendStatus(String cardNotRecommendStatus) {
		this.cardNotRecommendStatus = cardNotRecommendStatus;
	}

	public String getFeedId() {
		return feedId;
	}

	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}

	public String getGroupNotRecommendStatus() {
		return groupNotRecommendStatus;
	}

	public void setGroupNotRecommendStatus(String groupNotRecommendStatus) {
		this.groupNotRecommendStatus = groupNotRecommendStatus;
	}

	public String getNotAllowStatus() {
		return notAllowStatus;
	}

	public void setNotAllowStatus(String notAllowStatus) {
		this.notAllowStatus = notAllowStatus;
	}

	/**
	 * Returns the update time as the stored text, not as a number or a date.
	 */
	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
