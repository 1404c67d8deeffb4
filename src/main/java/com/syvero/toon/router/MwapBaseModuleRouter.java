/*
 * Shared base that gives MWAP routers printLog, which logs "error: scheme host path" at info
 * level.
 */
package com.syvero.toon.router;

import com.solvotec.logger.log.ToonLog;

public abstract class MwapBaseModuleRouter {
	protected void printLog(String clsName, String scheme, String host, String path) {
		ToonLog.log_i(clsName, "error: " + scheme + " " + host + " " + path);
	}
}
