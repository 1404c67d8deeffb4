package com.syvero.db.dao.entity;

/**
 * 本地数据库，存储FriendTagRelation相关信息
 */
public class FriendTagRelation {
	/**
	 * Every field is nullable and has no default, so the no-argument constructor leaves them all
	 * null.
	 */
	private Long id;
	private String friendTagId;
	private String status;
	private String feedId;
	private String friendFeedId;

	
	public String getFriendFeedId() {
		return friendFeedId;
	}
	public void setFriendFeedId(String friendFeedId) {
		this.friendFeedId = friendFeedId;
	}
	/**
	 * @return the feedId
	 */
	public String getFeedId() {
		return feedId;
	}
	/**
	 * @param feedId
	 *            the feedId to set
	 */
	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}
	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * @return the friendTagId
	 */
	public String getFriendTagId() {
		return friendTagId;
	}
	/**
	 * @param friendTagId
	 *            the friendTagId to set
	 */
	public void setFriendTagId(String friendTagId) {
		this.friendTagId = friendTagId;
	}
	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}
	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}
	/**
	 * Argument order is id, friendTagId, status, feedId, friendFeedId. Three String arguments
	 * follow one another, so swapped values still compile.
	 */
	public FriendTagRelation(Long id, String friendTagId, String status, String feedId, String friendFeedId) {
		super();
		this.id = id;
		this.friendTagId = friendTagId;
		this.status = status;
		this.feedId = feedId;
		this.friendFeedId = friendFeedId;
	}
	public FriendTagRelation() {
		super();
	}

}
