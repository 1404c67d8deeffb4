package com.selratro.ccks;

import com.sun.jna.Native;

public interface AndroidICCKSUtil extends ICCKSUtil {

	/**
	 * Loads the same "softkey" native library as ICCKSUtil, adding the log-start entry point on
	 * top of the inherited bindings.
	 */
	AndroidICCKSUtil INSTANCE = Native
			.loadLibrary("softkey", AndroidICCKSUtil.class);

	/**
	 * 開啟底層日誌
	 * @param path 	日誌路徑
	 * @param level		日誌輸出等級
	 */
	public void softkey_start_log(String path, int level);
}
