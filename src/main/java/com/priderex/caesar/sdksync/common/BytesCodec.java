package com.priderex.caesar.sdksync.common;

import android.util.Base64;

/**
 * Text form of the SDK's binary values: Base64 without line feeds.
 */
public final class BytesCodec {

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
