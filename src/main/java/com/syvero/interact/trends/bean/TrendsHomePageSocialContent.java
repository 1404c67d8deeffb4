/*
 * Serializable carrier for one post's media: a thumbnail bean, a single MediaBean and a list of
 * MediaBean entries, each stored as given through plain accessors.
 */
package com.syvero.interact.trends.bean;

import com.syvero.interact.trends.view.SocialTextView.MediaBean;

import java.io.Serializable;
import java.util.List;

public class TrendsHomePageSocialContent implements Serializable{

	private TrendsThumbnailBean thumbnail;
	/**
	 * mediaContent and list both hold MediaBean, but nothing here keeps them in step; setting one
	 * never changes the other.
	 */
	private MediaBean mediaContent;

	private List<MediaBean> list;

	public TrendsThumbnailBean getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(TrendsThumbnailBean thumbnail) {
		this.thumbnail = thumbnail;
	}

	public MediaBean getMediaContent() {
		return mediaContent;
	}

	public void setMediaContent(MediaBean mediaContent) {
		this.mediaContent = mediaContent;
	}

	public List<MediaBean> getList() {
		return list;
	}

	public void setList(List<MediaBean> list) {
		this.list = list;
	}
}
