/*
 * Each method decodes its hex arguments, runs one BouncyCastle primitive and turns the result back
 * into upper-case hex through hex(). SM4 and SM2_Sign return null, and SM2_Verify returns 0, when
 * anything throws, while SM3 and SM3_HMAC let bad hex throw. The SM2 domain is built once from the
 * named curve sm2p256v1. SM2_KeyGen draws its key pair from SecureRandom and drops the leading
 * point-format byte of the public point.
 */
package com.priderex.testing;

import com.priderex.sdk.jni.GMCryptoTSC;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.encoders.Hex;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the native library GMCryptoTSC (not here): Java bodies for GMCryptoTSC's native
 * SM2/SM3/SM4 methods, done by BouncyCastle. Arguments and results are upper-case hex, in the
 * order SMUtil passes them (data first, then key, then IV or signature). SM4 is CBC with PKCS#7
 * padding; SM2 keys are 64 hex digits of private key followed by 128 of public point (x, y);
 * SM2_Sign signs the data bytes (SM2 with SM3 and the default user id).
 */
@Implements(GMCryptoTSC.class)
public class ShadowGMCryptoTSC {

    private static final BouncyCastleProvider BC = new BouncyCastleProvider();
    private static final X9ECParameters CURVE = GMNamedCurves.getByName("sm2p256v1");
    private static final ECDomainParameters DOMAIN =
            new ECDomainParameters(CURVE.getCurve(), CURVE.getG(), CURVE.getN(), CURVE.getH());

    private static String hex(byte[] b) {
        return Hex.toHexString(b).toUpperCase(Locale.ROOT);
    }

    private static String sm4(int mode, String dataHex, String keyHex, String ivHex) {
        try {
            Cipher c = Cipher.getInstance("SM4/CBC/PKCS5Padding", BC);
            c.init(mode, new SecretKeySpec(Hex.decode(keyHex), "SM4"), new IvParameterSpec(Hex.decode(ivHex)));
            return hex(c.doFinal(Hex.decode(dataHex)));
        } catch (Exception e) {
            return null;
        }
    }

    @Implementation
    public String SM4_Encrypt_CBC(String dataHex, String keyHex, String ivHex) {
        return sm4(Cipher.ENCRYPT_MODE, dataHex, keyHex, ivHex);
    }

    @Implementation
    public String SM4_Decrypt_CBC(String dataHex, String keyHex, String ivHex) {
        return sm4(Cipher.DECRYPT_MODE, dataHex, keyHex, ivHex);
    }

    @Implementation
    public String SM3(String dataHex) {
        byte[] in = Hex.decode(dataHex);
        SM3Digest d = new SM3Digest();
        d.update(in, 0, in.length);
        byte[] out = new byte[32];
        d.doFinal(out, 0);
        return hex(out);
    }

    @Implementation
    public String SM3_HMAC(String dataHex, String keyHex) {
        byte[] in = Hex.decode(dataHex);
        HMac mac = new HMac(new SM3Digest());
        mac.init(new KeyParameter(Hex.decode(keyHex)));
        mac.update(in, 0, in.length);
        byte[] out = new byte[32];
        mac.doFinal(out, 0);
        return hex(out);
    }

    @Implementation
    public String SM2_KeyGen() {
        ECKeyPairGenerator gen = new ECKeyPairGenerator();
        gen.init(new ECKeyGenerationParameters(DOMAIN, new SecureRandom()));
        AsymmetricCipherKeyPair pair = gen.generateKeyPair();
        BigInteger d = ((ECPrivateKeyParameters) pair.getPrivate()).getD();
        byte[] q = ((ECPublicKeyParameters) pair.getPublic()).getQ().getEncoded(false);
        return hex(BigIntegers.asUnsignedByteArray(32, d)) + hex(q).substring(2);
    }

    @Implementation
    public String SM2_Sign(String dataHex, String privateKeyHex) {
        try {
            SM2Signer signer = new SM2Signer();
            signer.init(true, new ParametersWithRandom(
                    new ECPrivateKeyParameters(new BigInteger(privateKeyHex, 16), DOMAIN), new SecureRandom()));
            byte[] data = Hex.decode(dataHex);
            signer.update(data, 0, data.length);
            return hex(signer.generateSignature());
        } catch (Exception e) {
            return null;
        }
    }

    /** 1 when the signature verifies, 0 otherwise. */
    @Implementation
    public int SM2_Verify(String dataHex, String publicKeyHex, String signatureHex) {
        try {
            SM2Signer signer = new SM2Signer();
            signer.init(false, new ECPublicKeyParameters(
                    CURVE.getCurve().decodePoint(Hex.decode("04" + publicKeyHex)), DOMAIN));
            byte[] data = Hex.decode(dataHex);
            signer.update(data, 0, data.length);
            return signer.verifySignature(Hex.decode(signatureHex)) ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
