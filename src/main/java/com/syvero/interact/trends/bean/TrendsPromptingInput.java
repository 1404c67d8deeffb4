/*
 * Request holding a list of Item entries, each pairing a feedId string with a maxTrendsId number.
 */
package com.syvero.interact.trends.bean;

import java.util.List;

public class TrendsPromptingInput {
    private List<Item> feedList;
    
    
    public List<Item> getFeedList() {
		return feedList;
	}

	public void setFeedList(List<Item> feedList) {
		this.feedList = feedList;
	}

	public static class Item {
    	private String feedId;
    	/**
    	 * maxTrendsId is a boxed Long, so it is null when unset rather than 0, and unboxing it
    	 * then would throw.
    	 */
    	private Long maxTrendsId;
    	
		public String getFeedId() {
			return feedId;
		}
		public void setFeedId(String feedId) {
			this.feedId = feedId;
		}
		public Long getMaxTrendsId() {
			return maxTrendsId;
		}
		public void setMaxTrendsId(Long maxTrendsId) {
			this.maxTrendsId = maxTrendsId;
		}
    }
}
