/*
 * Input for updating the location of one or more cards, with the ids packed into one string and
 * the position as one text value; neither is split, parsed or checked here.
 */
package com.syvero.toon.router.provider.card;

public class TNPUpdateLocationInput {
	private String feedIds;
	
	/**
	 * 经纬度格式为 longitude单位为度，latitude 单位为度，高程单位为米。
     * 例如：113.23699009367761 23.133012320184724 1000
     */
	private String latilongitude;

	public String getFeedIds() {
		return feedIds;
	}

	public void setFeedIds(String feedIds) {
		this.feedIds = feedIds;
	}

	public String getLatilongitude() {
		return latilongitude;
	}

	public void setLatilongitude(String latilongitude) {
		this.latilongitude = latilongitude;
	}

}
