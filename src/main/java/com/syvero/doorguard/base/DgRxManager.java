/*
 * Collects RxJava subscriptions in one CompositeSubscription so that a single clear() call ends
 * all of them; null subscriptions are ignored.
 */
package com.syvero.doorguard.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds a presenter's subscriptions so they can all be ended when the presenter is destroyed.
 */
public class DgRxManager {

    /**
     * The field is final, so clear() empties the same container and later add calls keep working.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public void add(Subscription subscription) {
        if (subscription != null) {
            mSubscriptions.add(subscription);
        }
    }

    /**
     * Unsubscribes everything added so far; the manager can take new subscriptions afterwards.
     */
    public void clear() {
        mSubscriptions.clear();
    }
}
