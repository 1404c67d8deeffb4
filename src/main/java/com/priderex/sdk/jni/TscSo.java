/*
 * Static native entry points into the "tsc" library, which is loaded on class initialisation.
 * loadSO returns a boolean and the rest return strings. Each operation from initSO on has a
 * WithQuickAuth twin that takes the same arguments plus a String[] ids.
 */
package com.priderex.sdk.jni;

public class TscSo {

    static
    {
        System.loadLibrary("tsc");
    }

    public static native boolean loadSO(String appType,String secretKey,String logDirPath,
			String soFilePath);

    public static native String initSO(String publicKey, String checkKey, String hmacKey);

    public static native String initSOWithQuickAuth(String publicKey, String checkKey, String hmacKey, String[] ids);

    public static native String qrcodeValidate(String finger, String sn, String qrcodeUrl);

    public static native String qrcodeValidateWithQuickAuth(String finger, String sn, String qrcodeUrl, String[] ids);

    public static native String userBind(String finger, String sn, String uid);

    public static native String userBindWithQuickAuth(String finger, String sn, String uid, String[] ids);

    public static native String getScanHistory(String finger, String sn, String uid);

    public static native String getScanHistoryWithQuickAuth(String finger, String sn, String uid, String[] ids);
}
