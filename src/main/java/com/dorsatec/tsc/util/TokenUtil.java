/*
 * Loads the native library at the EGISSDKSoController path on first use and exposes its
 * generateDynamicCode function, which takes a user token, two server URLs and extra info.
 */
package com.dorsatec.tsc.util;

import android.annotation.SuppressLint;

import com.dorsatec.tsc.EGISSDKSoController;

/**
 * 离线动态码，由本地库实现
 */
@SuppressLint("SdCardPath")
public class TokenUtil {

    private final static String PATH = EGISSDKSoController.getInstance().getSoFilePath();

    static {
        System.load(PATH);
    }

    public native static String generateDynamicCode(String userToken, String verifyServerUrl,
                                                    String holderServerUrl, String attachInfo);
}
