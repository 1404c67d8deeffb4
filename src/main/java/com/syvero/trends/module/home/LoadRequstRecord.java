/*
 * Tracks whether a pre-load or a pull load is in progress, and groups their Rx subscriptions so
 * that all of them can be dropped at once.
 */
package com.syvero.trends.module.home;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

final class LoadRequstRecord {

	private CompositeSubscription subscriptions = new CompositeSubscription();
	private boolean onPreLoading;
	private boolean onPullLoading;

	void onPreLoading() {
		this.onPreLoading = true;
	}

	void onPullLoading() {
		this.onPullLoading = true;
	}

	/**
	 * The flags are set only by onPreLoading and onPullLoading, and cleared only by
	 * resetLoadingState.
	 */
	boolean isLoading() {
		return onPreLoading || onPullLoading;
	}

	/**
	 * Subscriptions are cancelled before the flags are lowered, so no tracked request is still
	 * running once isLoading reports false.
	 */
	void resetLoadingState() {
		clearLoadSubscription();
		this.onPreLoading = false;
		this.onPullLoading = false;
	}

	/**
	 * clear() unsubscribes the current entries but leaves the composite usable for later adds,
	 * unlike unsubscribe().
	 */
	void clearLoadSubscription() {
		subscriptions.clear();
	}

	void addLoadSubscription(Subscription sub) {
		subscriptions.add(sub);
	}
}
