/*
 * Declares two static native methods and loads their library when the class is initialised. The
 * library comes from the path EGISSDKSoController reports when EGISTSCSDK.HAS_NEW_SO is set;
 * otherwise "dcview" is loaded by name.
 */
package com.priderex.sdk.jni;

import android.util.Log;

import com.dorsatec.tsc.EGISSDKSoController;
import com.dorsatec.tsc.EGISTSCSDK;

public class EncryptDC {
	private static final String LIB_NAME = "dcview";
	private static final String PATH = EGISSDKSoController.getInstance().getSoFilePath();

	static {
		if (EGISTSCSDK.HAS_NEW_SO) {
			Log.i("load new", PATH);
			System.load(PATH);
		} else {
			Log.i("load old", "dcview");
			System.loadLibrary(LIB_NAME);
		}
	}

	public native static String getToken(String appKey,
			String privateKey, String localAes);

	public native static String generateDynamicCode(String appKey,
			String hmackey, String packageId, String inputDevice,
			String deviceToken, String localAES);

}
