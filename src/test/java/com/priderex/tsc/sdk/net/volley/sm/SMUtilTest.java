/*
 * Checks SMUtil's SM3 digest and HMAC against fixed expected hex strings, an SM4 encrypt and
 * decrypt round trip, and SM2 signing with a fresh key pair from GMCryptoTSC. Keys and several
 * inputs are passed as hex strings built with Util.str2HexStr.
 */
package com.priderex.tsc.sdk.net.volley.sm;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The SM2/SM3/SM4 operations that sign and encrypt the SDK's requests (the native crypto library's
 * methods run on BouncyCastle), checked with the SDK's own known answers where it has them.
 */
@RunWith(RobolectricTestRunner.class)
public class SMUtilTest {

    @Test
    public void sm3AndHmacGiveTheSdksKnownAnswers() {
        // The digest and the HMAC are returned as uppercase hex, and the HMAC key is itself given
        // as hex-encoded text.
        assertEquals("BF5295BCC8AFE9148A7745B858F851C400F9D1476F9BED8C934E6F09DB9998E1",
                SMUtil.sm3Digest("hello sm3!"));
        assertEquals("FF82A7A488EF43FC699E2748E6AA3B3D64F141D88D603BD75999AE57D714D102",
                SMUtil.hmacSM3("hello hmacsm3!", Util.str2HexStr("e6f74453275475d9827abc5b54c5f83f")));
    }

    @Test
    public void sm4KeyHoldsKeyThenIv() {
        // The 64-hex-digit argument holds 16 bytes of key followed by 16 bytes of IV.
        String key = Util.str2HexStr("1234567890123456") + Util.str2HexStr("abcdefghijklmnop");
        String cipher = SMUtil.sm4Encrypt("order=42", key);
        // sm4Decrypt returns the plaintext hex-encoded, so it is compared with the hex form of the
        // input.
        assertEquals(Util.str2HexStr("order=42"), SMUtil.sm4Decrypt(cipher, key));
        String otherIv = Util.str2HexStr("1234567890123456") + Util.str2HexStr("ponmlkjihgfedcba");
        // The key half stays the same while the second half changes, and a different ciphertext
        // shows that the second half affects the result.
        assertNotEquals(cipher, SMUtil.sm4Encrypt("order=42", otherIv));
    }

    @Test
    public void sm2SignatureVerifiesOnlyForTheSignedDigest() {
        String digest = SMUtil.sm3Digest("payload");
        com.priderex.sdk.jni.GMCryptoTSC crypto = new com.priderex.sdk.jni.GMCryptoTSC();
        String keys = crypto.SM2_KeyGen();
        // The string from SM2_KeyGen is split at 64 hex characters: the first 64 are used as the
        // private key and the rest as the public key.
        String sign = SMUtil.sm2Sign(digest, keys.substring(0, 64));
        assertTrue(SMUtil.sm2Verify(sign, digest, keys.substring(64)));
        assertFalse(SMUtil.sm2Verify(sign, SMUtil.sm3Digest("other"), keys.substring(64)));
    }
}
