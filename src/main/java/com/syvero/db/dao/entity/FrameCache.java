/*
 * Holds one cached row: a nullable Long id plus four strings (frameFeedId, AF, SF, FF).
 * FrameCacheDao stores it in the frame_Cache table.
 */
package com.syvero.db.dao.entity;

/**
 * 缓存类
 */
public class FrameCache {
	/**
	 * The id stays null until it is set explicitly or FrameCacheDao.updateKeyAfterInsert copies in
	 * the row id after an insert.
	 */
	private Long id;
	/**
	 * 用户feedId
	 */
	private String frameFeedId;
	/*单聊外层标志*/
	private String AF;
	/*单聊内层标志*/
	private String SF;
	/*群外层标志*/
	private String FF;
	
	public String getFF() {
		return FF;
	}
	public void setFF(String fF) {
		FF = fF;
	}
	public String getSF() {
		return SF;
	}
	public void setSF(String sF) {
		SF = sF;
	}
	public String getAF() {
		return AF;
	}
	public void setAF(String aF) {
		AF = aF;
	}
	public String getFrameFeedId() {
		return frameFeedId;
	}
	public void setFrameFeedId(String frameFeedId) {
		this.frameFeedId = frameFeedId;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	
	/**
	 * The parameter order id, frameFeedId, aF, sF, fF matches the column order that
	 * FrameCacheDao.readEntity passes in.
	 */
	public FrameCache(Long id, String frameFeedId, String aF, String sF, String fF) {
		super();
		this.id = id;
		this.frameFeedId = frameFeedId;
		AF = aF;
		SF = sF;
		FF = fF;
	}
	public FrameCache() {
		super();
	}
	


}
