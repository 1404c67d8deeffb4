/*
 * Event holding one show type, set once by the constructor in a public final field.
 */
package com.syvero.trends.module.event;

public final class BlockRecommendEvent {

	public final int showType;

	public BlockRecommendEvent(int showType) {
		this.showType = showType;
	}
}
