/*
 * Integer GPS state codes: 0 and 1 mean the provider is enabled or disabled, and 2 to 4 give
 * service availability.
 */
package com.lorlafen.gpslocation;

/**
 * Gps状态
 *
 */
public class GPSProviderStatus {
	/* 是否可用 */
	public static final int GPS_ENABLED = 0;
	public static final int GPS_DISABLED = 1;
	/* GPS状态 */
	public static final int GPS_OUT_OF_SERVICE = 2;
	public static final int GPS_TEMPORARILY_UNAVAILABLE = 3;
	public static final int GPS_AVAILABLE = 4;
}
