/*
 * Tracks one image through upload: its local path and size, its upload state and attempt count,
 * several forms of its url, its type and its dimensions. The class only stores these values; state
 * changes and retry counting are left to whoever calls the setters.
 */
package com.syvero.trends.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
	/**
	 * Upload attempt cap of 3; nothing in this class compares uploadTime with it.
	 */
	public static final int MAX_UPLOAD_TIME = 3; //最大上传3次

	/*
	 * 文件本地全路径名(包括文件名)
	 */
	private String absolutePath;

	/*
	 * 文件在sdCard中的大小
	 */
	private long fileSize_sdCard;

	/*
	 * 上传状态
	 */
	private int uploadState;

	/*
	 * 图片在sdCard或http的路径
	 */
	private String url_sdCard;

	/**
	 * 七牛上传的时候，多付一个字段
	 */
	private String url_sdCard_QN;
	/*
	 * 图片的类型
	 */
	private String imgType;

	// 图片URL地址
	private String url;

	/**
	 * 上传次数
	 */
	private int uploadTime = 0;

	/**
	 * 图片在Group GV 用的Url
	 */
	private String url_GroupItem;
	
	/**
	 * 图片的高度
	 */
	private Integer height;
	
	/**
	 * 图片的宽度
	 */
	private Integer width;

	public String getImgType() {
		return imgType;
	}

    public String getAbsolutePath() {
		return absolutePath;
	}

	public void setAbsolutePath(String absolutePath) {
		this.absolutePath = absolutePath;
	}

	public void setImgType(String imgType) {
		this.imgType = imgType;
	}

	public long getFileSize_sdCard() {
		return fileSize_sdCard;
	}

	public void setFileSize_sdCard(long fileSize_sdCard) {
		this.fileSize_sdCard = fileSize_sdCard;
	}

	public int getUploadState() {
		return uploadState;
	}

	/**
	 * Takes a raw int; this class defines no named upload state values.
	 */
	public void setUploadState(int uploadState) {
		this.uploadState = uploadState;
	}

	public String getUrl_sdCard() {
		return url_sdCard;
	}

	public void setUrl_sdCard(String url_sdCard) {
		this.url_sdCard = url_sdCard;
	}

	public int getUploadTime() {
		return uploadTime;
	}

	/**
	 * Attempt counter that starts at 0 and changes only through this setter; three increments, 0
	 * to 1 to 2 to 3, reach MAX_UPLOAD_TIME.
	 */
	public void setUploadTime(int uploadTime) {
		this.uploadTime = uploadTime;
	}

	public String getUrl_GroupItem() {
		return url_GroupItem;
	}

	public void setUrl_GroupItem(String url_GroupItem) {
		this.url_GroupItem = url_GroupItem;
	}

	/**
	 * Boxed, so height and width read null until set, unlike the primitive size and counters,
	 * which start at 0.
	 */
	public Integer getHeight() {
		return height;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	public Integer getWidth() {
		return width;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl_sdCard_QN() {
		return url_sdCard_QN;
	}

	public void setUrl_sdCard_QN(String url_sdCard_QN) {
		this.url_sdCard_QN = url_sdCard_QN;
	}
}
