/*
 * Thin static wrappers that hand byte arrays and text straight to the commons-codec Base64 class,
 * so SDK callers need only this one class.
 */
package com.selratro.ccks.codec;

/**
 * The SDK's Base64 codec; the work is done by commons-codec.
 */
public class Base64 {

    public static String encodeBase64URLSafeString(byte[] data) {
        return org.apache.commons.codec.binary.Base64.encodeBase64URLSafeString(data);
    }

    /** Decodes standard and URL-safe text alike. */
    public static byte[] decodeBase64(String data) {
        return org.apache.commons.codec.binary.Base64.decodeBase64(data);
    }
}
