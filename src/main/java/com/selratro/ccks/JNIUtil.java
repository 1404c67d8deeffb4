/*
 * Loads the softkey native library and sends log messages to a registered ICCKSLog, or else to
 * Android Log with tag CCKS.
 */
package com.selratro.ccks;

import android.content.Context;
import android.util.Log;

public class JNIUtil {
	
	private static String TAG = "CCKS";
	
	private static ICCKSLog logger = null;
	
	static {
		System.loadLibrary("softkey");
	}
	
	private static void log(int level, String tag, String msg) {
		if (logger != null) {
			logger.log(CCKSLogLevel.toLogLevel(level), tag, msg);
		} else {
			CCKSLogLevel lv = CCKSLogLevel.toLogLevel(level);
			// INFO is written with Log.d like DEBUG, and ASSERT and ERROR both reach Log.e.
			switch (lv) {
			case VERBOSE:
				Log.v(TAG, msg);
				break;
			case DEBUG:
				Log.d(TAG, msg);
				break;
			case INFO:
				Log.d(TAG, msg);
				break;
			case WARN:
				Log.w(TAG, msg);
				break;
			default:
				Log.e(TAG, msg);
				break;
			}
		}
	}
	
	/**
	 * Although this is an instance method, it sets the static logger, so it affects every JNIUtil.
	 */
	public void setLogger(ICCKSLog logger) {
		JNIUtil.logger = logger;
	}
	
	public native void init(Context context,int level,String out);
}
