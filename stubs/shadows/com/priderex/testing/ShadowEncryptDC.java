package com.priderex.testing;

import com.priderex.sdk.jni.EncryptDC;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library "dcview" (not here) behind EncryptDC: the digital code is only
 * given to an app key that the vendor's library accepts; with the library absent, getToken
 * refuses (null).
 */
@Implements(EncryptDC.class)
public class ShadowEncryptDC {

    @Implementation
    protected static String getToken(String appKey, String privateKey, String localAes) {
        return null;
    }
}
