/*
 * Event carrying two nullable Boolean flags: whether a subscription exists, and a click flag.
 */
package com.syvero.trends.bean;

public class SubscriptionStatusChangeEvent {

    private Boolean hasSubscription;
    private Boolean isClickSubscription;

    /**
     * Returns the wrapper, so an unset value is null and unboxing it to boolean throws.
     */
    public Boolean hasSubscription() {
        return hasSubscription;
    }

    public void setSubscription(Boolean hasSubscription) {
        this.hasSubscription = hasSubscription;
    }

    public Boolean getClickSubscription() {
        return isClickSubscription;
    }

    public void setClickSubscription(Boolean clickSubscription) {
        isClickSubscription = clickSubscription;
    }
}
