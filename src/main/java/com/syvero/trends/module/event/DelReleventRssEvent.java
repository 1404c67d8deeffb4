/*
 * Event holding one rss id, set once by the constructor in a public final field.
 */
package com.syvero.trends.module.event;

public final class DelReleventRssEvent {
	public final String rssId;

	public DelReleventRssEvent(String rssId) {
		this.rssId = rssId;
	}
}
