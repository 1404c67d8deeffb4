/*
 * Hashes text with MD5 over its UTF-8 bytes and renders bytes as hex through TicketCodec.
 */
package com.dh.bluelock.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest and hex text for the ticket codes (TicketCodec takes 16-byte digests as 32 hex digits).
 */
final class DigestUtil {

    private DigestUtil() {
    }

    static byte[] digest(String input) {
        try {
            return MessageDigest.getInstance("MD5").digest(input.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this wrap into an unchecked exception is
            // not expected to run.
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] bytes) {
        return TicketCodec.bytesToHex(bytes);
    }
}
