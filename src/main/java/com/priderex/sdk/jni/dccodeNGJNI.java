/*
 * Static native methods for the dccodeNG library, loaded on class initialisation the same way as
 * EncryptDC: from EGISSDKSoController's path when EGISTSCSDK.HAS_NEW_SO is set, otherwise by name.
 */
package com.priderex.sdk.jni;

import com.dorsatec.tsc.EGISSDKSoController;
import com.dorsatec.tsc.EGISTSCSDK;

public class dccodeNGJNI {
	private static final String LIB_NAME = "dccodeNG";
	/**
	 * Set before the static block below runs, since static initialisers run in source order.
	 */
	private static final String PATH = EGISSDKSoController.getInstance().getSoFilePath();

	static {
		if (EGISTSCSDK.HAS_NEW_SO) {
			System.load(PATH);
		} else {
			System.loadLibrary(LIB_NAME);
		}
	}
	
	public final static native void toggle_debug(int mode);
	
	public final static native byte[] verify_code(byte[] pub, String token, boolean uhmacfirst, String qrcode, long ts);
	public final static native byte[] generate_code(byte[] pkih, byte[] ihmk, byte[] alk, String qrcode, long ts);
	public final static native byte[] generate_token(byte[] key, String identity);
}
