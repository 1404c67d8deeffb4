/*
 * Callback contract handing back a JSON result tagged with its call identifier.
 */
package com.syvero.toon.mwap.view.listener;

import org.json.JSONObject;

public interface TNBSynListener {
	/**
	 * JS同步调用结果回传
	 * 
	 * @param result
	 */
	void synResult(String synId, JSONObject result);
}
