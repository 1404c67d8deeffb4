/*
 * Callback that receives each library log message with its level and tag.
 */
package com.selratro.ccks;

public interface ICCKSLog {

	public void log(CCKSLogLevel level, String tag, String msg);
	
}
