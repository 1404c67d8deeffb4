/*
 * Pairs a like total with the list of like entries. Its setters return this, so new
 * FavourResult().setLikeCount(1).setLikeList(list) chains both calls.
 */
package com.syvero.trends.bean;

import com.syvero.interact.trends.bean.FavourResultBean;

import java.util.List;

public class FavourResult {
	private Integer likeCount;
	private List<FavourResultBean> likeList;

	public Integer getLikeCount() {
		return likeCount;
	}

	public FavourResult setLikeCount(Integer likeCount) {
		this.likeCount = likeCount;
		return this;
	}

	public List<FavourResultBean> getLikeList() {
		return likeList;
	}

	public FavourResult setLikeList(List<FavourResultBean> likeList) {
		this.likeList = likeList;
		return this;
	}
}
