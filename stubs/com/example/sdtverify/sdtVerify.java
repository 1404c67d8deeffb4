package com.example.sdtverify;

import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/*
 * Stand-in for the ID-card SDK's sdtVerify (a native library, not here), written from its callers
 * in com.lannenex: SM3 hash, SM2 signature check with a certificate's public key, and a digital
 * envelope (random SM4 key for the data, SM2-encrypted for the certificate). The crypto is
 * BouncyCastle's. Envelope layout: key length (2 bytes, big-endian), SM2 cipher of the key,
 * SM4 cipher of the data.
 */
public class sdtVerify {

    private static final BouncyCastleProvider BC = new BouncyCastleProvider();

    public byte[] getHashData(String algorithm, byte[] data) {
        if (!"SM3".equals(algorithm)) {
            return null;
        }
        SM3Digest digest = new SM3Digest();
        digest.update(data, 0, data.length);
        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);
        return out;
    }

    /** 0 when sign is the certificate holder's SM3withSM2 signature of data, -1 otherwise. */
    public int Verify(byte[] cert, byte[] data, int dataLen, byte[] sign, int signLen) {
        try {
            PublicKey key = publicKey(cert);
            Signature signature = Signature.getInstance(GMObjectIdentifiers.sm2sign_with_sm3.getId(), BC);
            signature.initVerify(key);
            signature.update(data, 0, dataLen);
            return signature.verify(sign, 0, signLen) ? 0 : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    public byte[] encryptEnvelop(String algorithm, byte[] cert, byte[] data) throws Exception {
        if (!"SM4_ECB".equals(algorithm)) {
            throw new IllegalArgumentException("unsupported envelope algorithm " + algorithm);
        }
        byte[] sm4Key = new byte[16];
        new SecureRandom().nextBytes(sm4Key);
        Cipher sm4 = Cipher.getInstance("SM4/ECB/PKCS5Padding", BC);
        sm4.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sm4Key, "SM4"));
        byte[] body = sm4.doFinal(data);
        Cipher sm2 = Cipher.getInstance("SM2", BC);
        sm2.init(Cipher.ENCRYPT_MODE, publicKey(cert));
        byte[] wrapped = sm2.doFinal(sm4Key);
        return ByteBuffer.allocate(2 + wrapped.length + body.length)
                .putShort((short) wrapped.length).put(wrapped).put(body).array();
    }

    private static PublicKey publicKey(byte[] cert) throws Exception {
        CertificateFactory factory = CertificateFactory.getInstance("X.509", BC);
        return ((X509Certificate) factory.generateCertificate(new ByteArrayInputStream(cert))).getPublicKey();
    }
}
