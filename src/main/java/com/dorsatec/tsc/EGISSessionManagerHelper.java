/*
 * Static facade over the ContextHolder singleton: the base context is stored and read through it,
 * and clearPGSSessionManager obtains the holder before releasing it.
 */
package com.dorsatec.tsc;

import com.priderex.caesar.sdksync.PriderexBaseContext;

public class EGISSessionManagerHelper {

	public static void setDeviceId(String deviceId) {
		ContextHolder.getInstance();
	}

	public static void clearPGSSessionManager() {
		ContextHolder.getInstance();
		ContextHolder.release();
	}

	public static PriderexBaseContext getEgisContext() {
		return ContextHolder.getInstance().getBaseContext();
	}

	public static void setEgisContext(PriderexBaseContext egisBaseContext) {
		ContextHolder.getInstance().setBaseContext(egisBaseContext);
	}
}
