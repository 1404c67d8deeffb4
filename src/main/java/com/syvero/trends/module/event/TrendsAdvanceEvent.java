/*
 * Event pairing a success flag with a module id, both in public fields that stay writable.
 */
package com.syvero.trends.module.event;

public class TrendsAdvanceEvent {

	public boolean mIsSuccess;
	public int mModuleId;

	public TrendsAdvanceEvent(boolean success, int moduleId) {

		this.mIsSuccess = success;
		this.mModuleId = moduleId;
	}
}
