/*
 * Holds a Boolean subscription flag that can be true, false, or null when not set.
 */
package com.syvero.trends.bean;

public class IsClickSubscriptionOrCancerSub {
	private Boolean isClickSubscription;

	public Boolean getClickSubscription() {
		return isClickSubscription;
	}

	public void setClickSubscription(Boolean clickSubscription) {
		isClickSubscription = clickSubscription;
	}
}
