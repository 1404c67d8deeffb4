/*
 * Interface fields are implicitly static and final, so these maps are shared process-wide.
 */
package com.selratro.ccks;

import java.util.concurrent.ConcurrentHashMap;

public interface CcksConstants {
	public ConcurrentHashMap<String, CCKSUtil> SE_MAP = new ConcurrentHashMap<String, CCKSUtil>();
	
	public ConcurrentHashMap<String, String> file_MAP = new ConcurrentHashMap<String, String>();
}
