/*
 * Callback pair receiving scan results as a JSON string, or status errors.
 */
package com.lorlafen.wifiscan.interfaces;

import com.lorlafen.beaconscan.sdk.bean.StatusThrowable;

public interface WifiScanManagerListener {
	public void onUpdateWifis(String wifis);

	public void onError(StatusThrowable statusError);

}
