/*
 * Event holding one public boolean, mIsWorkmate, which stays writable after construction.
 */
package com.syvero.trends.module.event;

public class TrendsTabSelectedEvent {

	public boolean mIsWorkmate;

	public TrendsTabSelectedEvent(boolean isWorkmate) {

		this.mIsWorkmate = isWorkmate;
	}
}
