/*
 * Builds, for one certificate policy, the client's half of a split private key and the JSON
 * parameters the server needs for the other half. genParamsWithPolicy first picks the wrapping
 * secret: the user's PIN, or a per-user random key persisted through Signet. Next it derives the
 * storage alias from the policy's sign type and algorithm, then generates the RSA or SM2 share. It
 * stores the share with Signet.saveClientSecret and finally adds the JSON under the policy id to
 * the caller's map.
 */
package cn.org.bjca.signet.helper.utils;

import android.content.Context;

import cn.org.bjca.mssp.clientalg.util.SEMSM2Util;
import cn.org.bjca.mssp.clientalg.util.SymKeyUtil;
import cn.org.bjca.signet.SignetException;
import cn.org.bjca.signet.core.Signet;
import cn.org.bjca.signet.helper.bean.CertPolicy;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.util.BigIntegers;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateCrtKey;
import java.util.HashMap;
import java.util.Map;

/**
 * Key generation for co-operative certificates.
 */
public class CertUtils {

    /**
     * One SecureRandom is shared by RSA key generation, the exponent split and the SM2 scalars.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Makes the client's key share for one COORDINATION policy and puts the parameters the server
     * needs under the policy id (JSON): RSA sends the public key and the server's exponent share
     * (d = d1 + d2 mod phi); SM2 sends P1 = d1^-1 G and the nonce point Q1 = k1 G for the
     * certificate request signature. The client share goes to TEMP_KEY_{SIGN|LOGIN}_{RSA|SM2}
     * + msspID, wrapped with the PIN (USE_PIN) or with the random login key (NO_PIN, kept in
     * TEMP_KEY_LOGIN_RANDOM + msspID). The one-time code goes along for the server to check.
     */
    public static void genParamsWithPolicy(Context context, String otp, String pin, String msspID, Map<String, String> certParamsMap, CertPolicy policy) {
        Signet signet = new Signet(context);
        String keyPin = pin;
        // With NO_PIN the user's pin is ignored. The random key is created once per msspID and
        // then reused, so every NO_PIN policy of that user wraps its share with the same key.
        if (policy.getUsePINPolicy().equalsIgnoreCase("NO_PIN")) {
            keyPin = signet.getProperty("TEMP_KEY_LOGIN_RANDOM" + msspID);
            if (StringUtils.isEmpty(keyPin)) {
                // 32 random bytes stored as base64; that base64 string itself becomes the wrap
                // secret passed to saveClientSecret.
                keyPin = StringUtils.base64Encode(SymKeyUtil.GenRandomKey(32));
                signet.setProperty("TEMP_KEY_LOGIN_RANDOM" + msspID, keyPin);
            }
        }
        // Any sign type other than AUTH maps to SIGN. Example: AUTH with SM2 for msspID u1 gives
        // the alias TEMP_KEY_LOGIN_SM2u1.
        String use = policy.getSignType().equalsIgnoreCase("AUTH") ? "LOGIN" : "SIGN";
        Map<String, String> params = new HashMap<String, String>();
        // A null otp is sent as an empty string, so the key is always present in the JSON.
        params.put("otp", otp == null ? "" : otp);
        try {
            // An algorithm other than RSA or SM2 generates and stores nothing, and the policy's
            // JSON then holds only otp.
            if (policy.getAlgoPolicy().equalsIgnoreCase("RSA")) {
                String alias = "TEMP_KEY_" + use + "_RSA" + msspID;
                KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
                kpg.initialize(2048, RANDOM);
                KeyPair kp = kpg.generateKeyPair();
                RSAPrivateCrtKey pri = (RSAPrivateCrtKey) kp.getPrivate();
                // phi = (p-1)(q-1), taken from the CRT private key's primes.
                BigInteger phi = pri.getPrimeP().subtract(BigInteger.ONE).multiply(pri.getPrimeQ().subtract(BigInteger.ONE));
                // createRandomInRange includes both ends, so d1 lies in [1, phi-1].
                BigInteger d1 = BigIntegers.createRandomInRange(BigInteger.ONE, phi.subtract(BigInteger.ONE), RANDOM);
                // BigInteger.mod never returns a negative value. Example: phi = 20, d = 7, d1 = 12
                // gives d2 = (7 - 12) mod 20 = 15, and 12 + 15 = 27 ≡ 7 mod 20. So for m coprime
                // to N, m^d1 · m^d2 mod N equals m^d mod N.
                BigInteger d2 = pri.getPrivateExponent().subtract(d1).mod(phi);
                // Only d1 is persisted on the device, wrapped with keyPin; d2 goes to the server
                // and the full exponent is not stored here.
                signet.saveClientSecret(keyPin, alias, BigIntegers.asUnsignedByteArray(d1));
                // getEncoded returns the X.509 SubjectPublicKeyInfo DER of the RSA public key.
                params.put("rsaPubKey", StringUtils.base64Encode(kp.getPublic().getEncoded()));
                // d2 is sent as an unsigned big-endian byte array whose length varies with its
                // value.
                params.put("rsaServerKey", StringUtils.base64Encode(BigIntegers.asUnsignedByteArray(d2)));
            } else if (policy.getAlgoPolicy().equalsIgnoreCase("SM2")) {
                String alias = "TEMP_KEY_" + use + "_SM2" + msspID;
                X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
                BigInteger n = curve.getN();
                // d1 lies in [1, n-1] and n is prime, so modInverse below always exists.
                BigInteger d1 = BigIntegers.createRandomInRange(BigInteger.ONE, n.subtract(BigInteger.ONE), RANDOM);
                // P1 = d1^-1 · G, encoded uncompressed: 65 bytes, 0x04 then X and Y.
                byte[] p1 = curve.getG().multiply(d1.modInverse(n)).normalize().getEncoded(false);
                // k1 is padded to exactly 32 bytes, the length SEMSM2Util.calckG receives.
                byte[] k1 = BigIntegers.asUnsignedByteArray(32, BigIntegers.createRandomInRange(BigInteger.ONE, n.subtract(BigInteger.ONE), RANDOM));
                // d1 is also padded to 32 bytes, so the stored share has a fixed length.
                signet.saveClientSecret(keyPin, alias, BigIntegers.asUnsignedByteArray(32, d1));
                // The nonce is stored with setProperty rather than saveClientSecret, under
                // SM2_NONCE plus the alias, for example SM2_NONCETEMP_KEY_SIGN_SM2u1.
                signet.setProperty("SM2_NONCE" + alias, StringUtils.base64Encode(k1));
                params.put("sm2PubKey", StringUtils.base64Encode(p1));
                params.put("sm2SignParame", StringUtils.base64Encode(SEMSM2Util.calckG(k1)));
            }
        } catch (Exception e) {
            // Any failure in either branch, including one from saveClientSecret, becomes
            // SignetException 2002 carrying the cause's message, and no entry is added for this
            // policy.
            throw new SignetException(2002, e.getMessage());
        }
        // put replaces any earlier entry for the same policy id.
        certParamsMap.put(policy.getId(), JSONUtils.Object2JSON(params));
    }
}
