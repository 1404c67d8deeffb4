/*
 * Computes SHA-256 over a range of a stream and formats digests as lower-case hex; toHex is shared
 * with MD5Utils.
 */
package com.syvero.network.tooncloud.utils;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 digests as lower-case hex strings.
 */
public class Sha256Utils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * The SHA-256 of length bytes of the stream, starting at offset start, read bufferSize bytes
     * at a time. The stream is closed.
     */
    public static String sha256ReStr(InputStream in, int bufferSize, long start, long length) throws IOException {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            long skipped = 0;
            // skip may move fewer bytes than asked, so it is repeated. If the stream ends or will
            // not skip, the loop stops and hashing starts wherever the stream is.
            while (skipped < start) {
                long n = in.skip(start - skipped);
                if (n <= 0) {
                    break;
                }
                skipped += n;
            }
            byte[] buffer = new byte[bufferSize];
            long left = length;
            int read;
            // Each read asks for at most the bytes still needed: bufferSize 8192 and length 20000
            // read 8192, 8192, then 3616. An early end of stream ends the loop with fewer bytes
            // hashed.
            while (left > 0 && (read = in.read(buffer, 0, (int) Math.min(buffer.length, left))) != -1) {
                md.update(buffer, 0, read);
                left -= read;
            }
            return toHex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so a missing algorithm is turned into an
            // unchecked error.
            throw new IllegalStateException(e);
        } finally {
            // The stream is closed on every path, including a failed read, so callers must not
            // reuse it.
            in.close();
        }
    }

    static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The & 0xf undoes sign extension: byte -1 gives 15 for both the high and the low
            // nibble, and so "ff".
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }
}
