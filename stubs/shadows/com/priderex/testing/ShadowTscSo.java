package com.priderex.testing;

import com.priderex.sdk.jni.TscSo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library "tsc" (not here) behind TscSo: its app-type/secret-key and key
 * checks (loadSO, initSO) are done by the vendor's library, which is absent, so they refuse:
 * loadSO answers false and initSO gives no session (null). No key is made.
 */
@Implements(TscSo.class)
public class ShadowTscSo {

    @Implementation
    protected static boolean loadSO(String appType, String secretKey, String logDirPath, String soFilePath) {
        return false;
    }

    @Implementation
    protected static String initSO(String publicKey, String checkKey, String hmacKey) {
        return null;
    }
}
