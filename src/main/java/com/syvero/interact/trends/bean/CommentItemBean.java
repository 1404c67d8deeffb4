/*
 * Carries one comment: its ids, text, creation time and attached images, plus the comment and feed
 * it points to through toCommentId and toFeedId. TNPFeed objects are held for both the commenting
 * feed and the target feed. The id fields and the TNPFeed fields are set separately, so nothing
 * keeps feedId matching feed or toFeedId matching toFeed.
 */
package com.syvero.interact.trends.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public class CommentItemBean  {
	private String commentId;
	private String content;
	/**
	 * The creation time is a String here, while FavourResultBean and ReadReceiptListResult hold
	 * theirs as a Long.
	 */
	private String createTime;
	private String feedId;
	/**
	 * Stores the list reference passed to the setter and is null when never set.
	 */
	private List<ImageItem> pictureList;
	private String rssId;
	private String toCommentId;
	private String toFeedId;
	private TNPFeed feed;
	private TNPFeed toFeed;

	public TNPFeed getFeed() {
		return feed;
	}
	public void setFeed(TNPFeed feed) {
		this.feed = feed;
	}
	public String getCommentId() {
		return commentId;
	}
	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getFeedId() {
		return feedId;
	}
	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}
	public List<ImageItem> getPictureList() {
		return pictureList;
	}
	public void setPictureList(List<ImageItem> pictureList) {
		this.pictureList = pictureList;
	}
	public String getRssId() {
		return rssId;
	}
	public void setRssId(String rssId) {
		this.rssId = rssId;
	}
	public String getToCommentId() {
		return toCommentId;
	}
	public void setToCommentId(String toCommentId) {
		this.toCommentId = toCommentId;
	}
	public String getToFeedId() {
		return toFeedId;
	}
	public void setToFeedId(String toFeedId) {
		this.toFeedId = toFeedId;
	}
	public TNPFeed getToFeed() {
		return toFeed;
	}
	public void setToFeed(TNPFeed toFeed) {
		this.toFeed = toFeed;
	}

}
