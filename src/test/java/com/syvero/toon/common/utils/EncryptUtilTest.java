/*
 * Checks that EncryptUtil's text encryption gives the text back only under the key it was made
 * with, and that its MD5 and HMAC-MD5 helpers give fixed lower-case hex digests.
 */
package com.syvero.toon.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Digests and the DES text encryption with a key made from a user id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EncryptUtilTest {

    @Test
    public void encodedTextDecodesWithTheSameKeyOnly() {
        // The key is the first eight characters of the id's MD5 hex, upper-cased; encode and
        // decode must derive it the same way for the text to come back.
        String key = EncryptUtil.getMD5String("10001").substring(0, 8).toUpperCase();
        String secret = EncryptUtil.encode(key, "6222020200112233");
        assertNotEquals("6222020200112233", secret);
        assertEquals("6222020200112233", EncryptUtil.decode(key, secret));

        String otherKey = EncryptUtil.getMD5String("10002").substring(0, 8).toUpperCase();
        // A key from a different id does not yield garbled text: decode returns null, so callers
        // must check for null.
        assertNull(EncryptUtil.decode(otherKey, secret));
    }

    @Test
    public void digests() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", EncryptUtil.getMD5String("abc"));
        // Null input gives an empty string rather than an exception.
        assertEquals("", EncryptUtil.getMD5String(null));
        // RFC 2202 test case 2
        assertEquals("750c783e6ab0b503eaa86e310a5db738", EncryptUtil.hmacMd5Hex("Jefe", "what do ya want for nothing?"));
    }
}
