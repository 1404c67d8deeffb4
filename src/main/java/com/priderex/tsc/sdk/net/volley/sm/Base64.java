/*
 * Passes input and flags straight to android.util.Base64, so it needs the Android runtime.
 */
package com.priderex.tsc.sdk.net.volley.sm;

/**
 * Base64 with Android's flags (2 = NO_WRAP: no line feeds).
 */
public class Base64 {

    public static byte[] encode(byte[] input, int flags) {
        return android.util.Base64.encode(input, flags);
    }
}
