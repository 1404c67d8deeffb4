/*
 * Callback interface that receives GPS provider status codes, new locations and provider status
 * changes.
 */
package com.lorlafen.gpslocation;

import android.location.Location;
import android.os.Bundle;

public interface GPSLocationListener {
	/**
	 * 更新GPS状态
	 */
	void UpdateGPSProviderStatus(int gpsStatus);

	/**
	 * 更新经纬度
	 */
	void UpdateLocation(Location location);

	/**
	 * 更新状态
	 */
	void UpdateStatus(String provider, int status, Bundle extras);
}
