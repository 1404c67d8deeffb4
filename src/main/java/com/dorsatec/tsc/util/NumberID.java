/*
 * Loads a native library from the path that EGISSDKSoController supplies when the class is first
 * used, then exposes its encodeNumberID function.
 */
package com.dorsatec.tsc.util;

import com.dorsatec.tsc.EGISSDKSoController;

/**
 * 号码编码，由本地库实现
 */
public class NumberID {
	private static final String PATH = EGISSDKSoController.getInstance().getSoFilePath();
	static {
		System.load(PATH);
	}

	public static native String encodeNumberID(String secret, String message);
}
