/*
 * Hashes a whole byte array in one pass with a BouncyCastle digest chosen by name. The name is
 * matched ignoring case and hyphens, so "sha-256" equals "SHA256", and any other name throws
 * IllegalArgumentException. The output is 20 bytes for SHA1 and 32 bytes for SHA256 and SM3.
 */
package cn.org.bjca.mssp.clientalg.util;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SM3Digest;

/**
 * Message digests by name: SHA1, SHA256 or SM3.
 */
public class CipherUtil {

    public static byte[] hash(String algo, byte[] data) {
        Digest digest;
        String name = algo.toUpperCase().replace("-", "");
        if (name.equals("SHA1")) {
            digest = new SHA1Digest();
        } else if (name.equals("SHA256")) {
            digest = new SHA256Digest();
        } else if (name.equals("SM3")) {
            digest = new SM3Digest();
        } else {
            throw new IllegalArgumentException("unknown hash " + algo);
        }
        digest.update(data, 0, data.length);
        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);
        return out;
    }
}
