/*
 * Produces random byte keys from one shared SecureRandom. It also turns a PIN into the base64 SM3
 * digest that is sent in its place.
 */
package cn.org.bjca.mssp.clientalg.util;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * Random keys and the PIN form the server keeps.
 */
public class SymKeyUtil {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * len is the byte count. Zero gives an empty array, and a negative len throws
     * NegativeArraySizeException.
     */
    public static byte[] GenRandomKey(int len) {
        byte[] key = new byte[len];
        RANDOM.nextBytes(key);
        return key;
    }

    /**
     * The PIN as the server stores and checks it: base64 of SM3 over the PIN. The plain PIN
     * never leaves the device.
     */
    public static String encPin(String pin) {
        return EncodeUtil.base64Encode(CipherUtil.hash("SM3", pin.getBytes(StandardCharsets.UTF_8)));
    }
}
