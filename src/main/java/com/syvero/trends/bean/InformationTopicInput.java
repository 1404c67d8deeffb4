/*
 * Paging request for topic content: a feedId, the starting page and the page size.
 */
package com.syvero.trends.bean;

import java.io.Serializable;

public class InformationTopicInput implements Serializable {

	/**
	 * feedId
	 */
	private String feedId;
	/**
	 * 第几页开始
	 */
	private String pageBegin;
	/**
	 * 分页条数
	 */
	private String fetchNum;
	
	public String getFeedId() {
		return feedId;
	}
	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}
	/**
	 * The page values are Strings here, while InformationTopicOutput returns them as ints.
	 */
	public String getPageBegin() {
		return pageBegin;
	}
	public void setPageBegin(String pageBegin) {
		this.pageBegin = pageBegin;
	}
	public String getFetchNum() {
		return fetchNum;
	}
	public void setFetchNum(String fetchNum) {
		this.fetchNum = fetchNum;
	}
	
}
