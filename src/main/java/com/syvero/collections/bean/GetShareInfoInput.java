/*
 * Holds contentId, shareDeleteContent and rssId strings, all null until set; unlike
 * CollectionUserAddTrendsCollectionInput, it does not implement Serializable.
 */
package com.syvero.collections.bean;

public class GetShareInfoInput {
	private String contentId;
	private String shareDeleteContent;
	private String rssId;

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getShareDeleteContent() {
		return shareDeleteContent;
	}

	public void setShareDeleteContent(String shareDeleteContent) {
		this.shareDeleteContent = shareDeleteContent;
	}

	public String getRssId() {
		return rssId;
	}

	public void setRssId(String rssId) {
		this.rssId = rssId;
	}
}
