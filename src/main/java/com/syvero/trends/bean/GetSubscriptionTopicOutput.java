/*
 * Wraps the list of subscribed topics returned by a query; the list is null until set.
 */
package com.syvero.trends.bean;

import java.util.List;

public class GetSubscriptionTopicOutput {
	private List<TopicsBean> resultList;

	public List<TopicsBean> getResultList() {
		return resultList;
	}

	public void setResultList(List<TopicsBean> resultList) {
		this.resultList = resultList;
	}
}
