/*
 * Converts bytes to lower-case hex text; the two cipher methods throw IllegalStateException for
 * every input.
 */
package com.priderex.caesar.sdksync.common;

/**
 * The SDK's cipher for values exchanged with the DID server (device id, uuid, score). Its key is
 * kept by the SDK's native library, which is not here: encrypting and decrypting are refused.
 */
public final class NativeStoreStrategy {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String byteToHexString(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The shift sign-extends negative bytes, so the mask keeps just the high nibble: 0xF0
            // gives 'f' here and '0' below, making "f0".
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(out);
    }

    public static byte[] encrypted(String keyword) {
        throw new IllegalStateException("the DID store key is not available");
    }

    public static String dencrypted(String hex) {
        throw new IllegalStateException("the DID store key is not available");
    }
}
