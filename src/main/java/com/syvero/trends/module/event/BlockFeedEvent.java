/*
 * Event holding one feed id, set once by the constructor in a public final field.
 */
package com.syvero.trends.module.event;

public final class BlockFeedEvent {
	public final String feedId;

	public BlockFeedEvent(String id) {
		this.feedId = id;
	}
}
