/*
 * Uses only the public key. Both methods parse an X.509 SubjectPublicKeyInfo RSA key to get the
 * modulus n, and every result is padded or cut to k = ceil(bitLength(n) / 8) bytes. semSign builds
 * the PKCS#1 v1.5 block itself, because its exponent is only a share, not a full private key.
 * combileRSASign then multiplies the two parts.
 */
package cn.org.bjca.mssp.clientalg.util;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.x509.X509ObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DigestInfo;

/**
 * Co-operative RSA: the private exponent is split as d = d1 + d2 (mod phi(n)); the client holds
 * d1, the server d2. Each side raises the same PKCS#1 v1.5 block to its share; the product of the
 * two parts mod n is the ordinary RSA signature.
 */
public class ASymUtil {

    /**
     * The client's part of a signature over a given hash: EM^cs mod n, with EM the PKCS#1 v1.5
     * block of the DigestInfo for the algorithm ("SHA1withRSA", "SHA256withRSA", "SM3withRSA").
     */
    public static byte[] semSign(String algo, byte[] cs, byte[] pubKey, byte[] hash) throws Exception {
        RSAPublicKey pub = rsaKey(pubKey);
        BigInteger n = pub.getModulus();
        // (bitLength + 7) / 8 rounds up to whole bytes, so a 2048-bit modulus gives k = 256.
        byte[] em = pkcs1Block(algo, hash, (n.bitLength() + 7) / 8);
        // cs is read as an unsigned big-endian exponent; hash is used as given and is not computed
        // here, so its length must match the algorithm's digest.
        BigInteger part = new BigInteger(1, em).modPow(new BigInteger(1, cs), n);
        return toFixed(part, (n.bitLength() + 7) / 8);
    }

    /**
     * Joins the client's and the server's parts into the signature: c * s mod n.
     */
    public static byte[] combileRSASign(byte[] clientPart, byte[] serverPart, byte[] pubKey) throws Exception {
        RSAPublicKey pub = rsaKey(pubKey);
        BigInteger n = pub.getModulus();
        // The order of the two parts does not matter, and each is read as an unsigned big-endian
        // number, so a leading zero byte changes nothing.
        BigInteger sig = new BigInteger(1, clientPart).multiply(new BigInteger(1, serverPart)).mod(n);
        return toFixed(sig, (n.bitLength() + 7) / 8);
    }

    private static RSAPublicKey rsaKey(byte[] encoded) throws Exception {
        return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }

    private static byte[] pkcs1Block(String algo, byte[] hash, int k) throws Exception {
        String a = algo.toUpperCase();
        ASN1ObjectIdentifier oid;
        // Names are matched by prefix after upper-casing, so "sha256withrsa" and "SHA256" both
        // select SHA-256.
        if (a.startsWith("SHA1")) {
            oid = X509ObjectIdentifiers.id_SHA1;
        } else if (a.startsWith("SHA256")) {
            oid = NISTObjectIdentifiers.id_sha256;
        } else if (a.startsWith("SM3")) {
            oid = GMObjectIdentifiers.sm3;
        } else {
            throw new IllegalArgumentException("unknown algorithm " + algo);
        }
        // A DigestInfo with NULL parameters; its DER encoding is 35 bytes for SHA-1 and 51 bytes
        // for SHA-256.
        byte[] t = new DigestInfo(new AlgorithmIdentifier(oid, DERNull.INSTANCE), hash).getEncoded(ASN1Encoding.DER);
        // The 11 bytes cover the leading 00 01, at least eight FF bytes and the 00 separator.
        if (t.length + 11 > k) {
            throw new IllegalArgumentException("key too short");
        }
        // The layout is 00 01 FF..FF 00 T. em[0] and the separator keep the zero the new array
        // starts with. For example, with k = 256 and a 51-byte T, FF fills indexes 2 to 203, 00
        // sits at 204 and T fills 205 to 255.
        byte[] em = new byte[k];
        em[1] = 0x01;
        for (int i = 2; i < k - t.length - 1; i++) {
            em[i] = (byte) 0xFF;
        }
        System.arraycopy(t, 0, em, k - t.length, t.length);
        return em;
    }

    private static byte[] toFixed(BigInteger v, int len) {
        // toByteArray gives minimal two's complement, which can be one byte longer than len (a 00
        // sign byte when the top bit is set) or shorter when high bytes are zero. Long values keep
        // their low len bytes, and short values are padded with zeros on the left.
        byte[] b = v.toByteArray();
        if (b.length == len) {
            return b;
        }
        byte[] out = new byte[len];
        if (b.length > len) {
            System.arraycopy(b, b.length - len, out, 0, len);
        } else {
            System.arraycopy(b, 0, out, len - b.length, b.length);
        }
        return out;
    }
}
