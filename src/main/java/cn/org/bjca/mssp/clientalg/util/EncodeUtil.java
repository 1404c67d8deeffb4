/*
 * Thin wrappers over BouncyCastle's Base64 in the standard alphabet; base64Decode undoes
 * base64Encode for any byte array.
 */
package cn.org.bjca.mssp.clientalg.util;

import org.bouncycastle.util.encoders.Base64;

/**
 * Base64 for the signing code (standard alphabet, no line breaks).
 */
public class EncodeUtil {

    public static String base64Encode(byte[] data) {
        return Base64.toBase64String(data);
    }

    public static byte[] base64Decode(String data) {
        return Base64.decode(data);
    }
}
