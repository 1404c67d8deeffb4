/*
 * Small shared helpers: one gives the current time plus an offset as a seconds string, and one
 * checks that the device-id SDK already has a device id.
 */
package com.dorsatec.tsc.util;

import com.priderex.caesar.sdksync.PriderexDidSdk;

import java.util.Date;

public class CommonUtil {

	public static String getCurrentTimeStr(long offset) {
		String timeStr = String.valueOf(new Date().getTime() + offset);
		// Dropping the last three digits turns milliseconds into whole seconds; for example,
		// 1234567 ms gives "1234".
		return timeStr.substring(0, timeStr.length() - 3);
	}

	public static void isInitialized() {
		String deviceID = PriderexDidSdk.getInstance().getDeviceId();
		if(deviceID == null || ("").equals(deviceID)){
			throw new RuntimeException("please initialize dynamic code sdk first");
		}
	}
}
