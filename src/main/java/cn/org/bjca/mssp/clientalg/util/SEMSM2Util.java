/*
 * Carries out the steps of the two-party signature with fixed sm2p256v1 constants. sm3ForSM2 gives
 * the hash e, calckG the initiator's point, semsign2 the responder's (r, s2, s3), and
 * clientSemSign the final DER signature. The steps must run in that order, and the initiator must
 * pass the same sk to calckG and clientSemSign. All scalars are reduced mod n, and field elements
 * are hashed as 32-byte big-endian values.
 */
package cn.org.bjca.mssp.clientalg.util;

import java.math.BigInteger;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.ECPublicKey;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;

/**
 * Two-party SM2 on curve sm2p256v1. The private key d is never whole: the parties hold d1 and
 * d2 with (1 + d)^-1 = d1 * d2 mod n, so the public key is P = ((d1 d2)^-1 - 1) G.
 * Signing: the initiator picks k1 and sends Q1 = k1 G; the responder picks k2, k3, computes
 * (x1, y1) = k3 Q1 + k2 G, r = e + x1, s2 = d2 k3, s3 = d2 (r + k2); the initiator finishes with
 * s = d1 k1 s2 + d1 s3 - r, which is the ordinary SM2 signature (r, s).
 */
public class SEMSM2Util {

    private static final X9ECParameters CURVE = GMNamedCurves.getByName("sm2p256v1");
    private static final BigInteger N = CURVE.getN();
    /**
     * The SM2 user id that is hashed into Z; its length in bits goes first, as two bytes.
     */
    private static final byte[] DEFAULT_ID = "1234567812345678".getBytes();
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * e = SM3(Z || data), with Z the SM2 user hash of the default id and the public key.
     */
    public static byte[] sm3ForSM2(PublicKey publicKey, byte[] data) {
        // The key must be an EC key, or this cast throws ClassCastException; a key on another
        // curve is still hashed but gives a Z that does not match this curve.
        ECPublicKey pub = (ECPublicKey) publicKey;
        SM3Digest d = new SM3Digest();
        // ENTL is the id length in bits as a 16-bit big-endian value: 16 bytes make 128, written
        // as the bytes 0x00 and 0x80.
        int entl = DEFAULT_ID.length * 8;
        d.update((byte) (entl >> 8));
        d.update((byte) entl);
        d.update(DEFAULT_ID, 0, DEFAULT_ID.length);
        // Z covers a, b, the base point and the public key, each written as a 32-byte coordinate.
        update(d, CURVE.getCurve().getA().toBigInteger());
        update(d, CURVE.getCurve().getB().toBigInteger());
        update(d, CURVE.getG().getAffineXCoord().toBigInteger());
        update(d, CURVE.getG().getAffineYCoord().toBigInteger());
        update(d, pub.getW().getAffineX());
        update(d, pub.getW().getAffineY());
        byte[] z = new byte[32];
        d.doFinal(z, 0);
        SM3Digest e = new SM3Digest();
        e.update(z, 0, z.length);
        e.update(data, 0, data.length);
        byte[] out = new byte[32];
        e.doFinal(out, 0);
        return out;
    }

    /**
     * The initiator's point Q1 = k1 G (uncompressed), with k1 taken from the random key sk.
     */
    public static byte[] calckG(byte[] sk) {
        // normalize converts the point to affine form before encoding; false means uncompressed,
        // 65 bytes that start with 0x04.
        return CURVE.getG().multiply(scalar(sk)).normalize().getEncoded(false);
    }

    /**
     * The responder's part for the initiator's point q1, own share d and hash e: r, s2, s3 (32
     * bytes each).
     */
    public static byte[][] semsign2(byte[] q1, byte[] d, byte[] e) {
        // decodePoint accepts compressed or uncompressed encodings and throws for a point that is
        // not on the curve.
        ECPoint Q1 = CURVE.getCurve().decodePoint(q1);
        BigInteger dd = scalar(d);
        BigInteger ee = new BigInteger(1, e);
        while (true) {
            // k2 and k3 are drawn again on every attempt, from [1, n - 1].
            BigInteger k2 = BigIntegers.createRandomInRange(BigInteger.ONE, N.subtract(BigInteger.ONE), RANDOM);
            BigInteger k3 = BigIntegers.createRandomInRange(BigInteger.ONE, N.subtract(BigInteger.ONE), RANDOM);
            ECPoint p = Q1.multiply(k3).add(CURVE.getG().multiply(k2)).normalize();
            // Since Q1 = k1 G, this point is (k1 k3 + k2) G, so x1 belongs to the nonce k = k1 k3
            // + k2 that the final signature uses.
            BigInteger r = ee.add(p.getAffineXCoord().toBigInteger()).mod(N);
            // An r of 0 is rejected, and the loop draws new nonces.
            if (r.signum() == 0) {
                continue;
            }
            BigInteger s2 = dd.multiply(k3).mod(N);
            BigInteger s3 = dd.multiply(r.add(k2)).mod(N);
            return new byte[][]{BigIntegers.asUnsignedByteArray(32, r), BigIntegers.asUnsignedByteArray(32, s2),
                    BigIntegers.asUnsignedByteArray(32, s3)};
        }
    }

    /**
     * The initiator's finish: s = d1 k1 s2 + d1 s3 - r mod n. Returns the signature DER-encoded
     * as SEQUENCE { r, s }.
     */
    public static byte[] clientSemSign(byte[] r, byte[] s2, byte[] s3, byte[] sk, byte[] d1) throws Exception {
        BigInteger rr = new BigInteger(1, r);
        BigInteger k1 = scalar(sk);
        BigInteger dd = scalar(d1);
        // This is d1 d2 (k1 k3 + k2 + r) - r = (1 + d)^-1 (k + r) - r = (1 + d)^-1 (k - r d),
        // which is the ordinary SM2 s.
        BigInteger s = dd.multiply(k1).multiply(new BigInteger(1, s2))
                .add(dd.multiply(new BigInteger(1, s3))).subtract(rr).mod(N);
        // These are the rejections SM2 signing requires: s must be non-zero and r + s must not
        // equal n; either case throws, and a retry needs a new run of all the steps.
        if (s.signum() == 0 || s.add(rr).equals(N)) {
            throw new Exception("SM2 sign error");
        }
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new ASN1Integer(rr));
        v.add(new ASN1Integer(s));
        // ASN1Integer writes minimal two's complement, so each integer takes 33 bytes when its top
        // bit is set and fewer when it has leading zero bytes.
        return new DERSequence(v).getEncoded(ASN1Encoding.DER);
    }

    private static BigInteger scalar(byte[] b) {
        // mod N accepts an input of any length, so bytes longer than 32 are reduced into [0, n).
        return new BigInteger(1, b).mod(N);
    }

    private static void update(SM3Digest d, BigInteger v) {
        // asUnsignedByteArray pads to exactly 32 bytes and throws if the value needs more.
        byte[] b = BigIntegers.asUnsignedByteArray(32, v);
        d.update(b, 0, b.length);
    }
}
