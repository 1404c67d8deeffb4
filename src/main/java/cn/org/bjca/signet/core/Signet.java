/*
 * Keeps the device's client key shares and completes signatures jointly with the server. Each
 * share is wrapped by pinStream, an SM4 counter-mode stream keyed by SM3 over the PIN plus a fresh
 * 16-byte salt. The result is stored base64 as salt then body through setProperty, which delegates
 * to DeviceStore. clientSign unwraps the share with regainClientSecret and joins it with the
 * server's part, through ASymUtil for RSA or SEMSM2Util for SM2 with a single-use nonce property.
 * GenerateP10 then wraps the server-built request info and the finished signature into a PKCS#10
 * request.
 */
package cn.org.bjca.signet.core;

import android.content.Context;

import cn.org.bjca.mssp.clientalg.util.ASymUtil;
import cn.org.bjca.mssp.clientalg.util.CipherUtil;
import cn.org.bjca.mssp.clientalg.util.MSSPProvider;
import cn.org.bjca.mssp.clientalg.util.SEMSM2Util;
import cn.org.bjca.mssp.clientalg.util.SymKeyUtil;
import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.SignetException;
import cn.org.bjca.signet.helper.utils.StringUtils;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.modes.SICBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The device's half of the signet: its store (encrypted entries in DeviceStore) and the client
 * key shares, each wrapped with the user's PIN (or the random login key for NO_PIN policies).
 */
public class Signet implements ISignet {

    static {
        // Runs once when the class loads, so the provider is installed before any instance method
        // runs.
        MSSPProvider.install();
    }

    /**
     * Context passed to DeviceStore on every property read and write.
     */
    private final Context context;

    public Signet(Context context) {
        this.context = context;
    }

    @Override
    public String getProperty(String key) {
        return DeviceStore.getCipherInfo(context, key);
    }

    @Override
    public void setProperty(String key, String value) {
        DeviceStore.setCipherInfo(context, key, value);
    }

    /**
     * Stores a client key share under keyId, wrapped with the PIN.
     */
    public void saveClientSecret(String pin, String keyId, byte[] secret) {
        // A new salt per save means the same PIN and share give a different stored value, with a
        // different keystream each time.
        byte[] salt = SymKeyUtil.GenRandomKey(16);
        byte[] body = pinStream(pin, salt, secret);
        // Layout is 16 salt bytes followed by the wrapped share, which regainClientSecret splits
        // apart; for example, a 32-byte share becomes 48 bytes before base64.
        byte[] out = new byte[16 + body.length];
        System.arraycopy(salt, 0, out, 0, 16);
        System.arraycopy(body, 0, out, 16, body.length);
        // Overwrites any share already stored under keyId.
        setProperty(keyId, StringUtils.base64Encode(out));
    }

    /**
     * Unwraps the client key share stored under keyId with the PIN. There is no check value: a
     * wrong PIN gives a wrong share, which the server notices when the joint signature fails.
     */
    public byte[] regainClientSecret(String pin, String keyId) {
        String stored = getProperty(keyId);
        // An empty entry stops here with a SignetException, before any decoding.
        if (StringUtils.isEmpty(stored)) {
            throw new SignetException("本地无密钥");
        }
        byte[] wrapped = StringUtils.base64Decode(stored);
        // The first 16 bytes are the salt that saveClientSecret wrote. A stored value shorter than
        // 16 bytes makes this copy throw.
        byte[] salt = new byte[16];
        System.arraycopy(wrapped, 0, salt, 0, 16);
        byte[] body = new byte[wrapped.length - 16];
        System.arraycopy(wrapped, 16, body, 0, body.length);
        // Counter mode only XORs a keystream, so the same pinStream call that wrapped the share
        // also unwraps it.
        return pinStream(pin, salt, body);
    }

    /**
     * Completes a signature the server started: RSA joins the client's part over the hash of
     * data with the server's part; SM2 finishes (r;s2;s3) with the nonce kept for keyAlias at key
     * generation. dataType "TEXT" means data (base64) is the clear data; otherwise it is the hash.
     *
     * @return the signature, base64 (SM2: DER SEQUENCE { r, s })
     */
    public String clientSign(String keyAlias, String pin, String algo, String dataType, String data, String serverSign, String pubKey) {
        try {
            // Runs first for both algorithms. A missing share ends the call with the store's
            // SignetException unchanged.
            byte[] secret = regainClientSecret(pin, keyAlias);
            // Any algorithm name containing rsa takes this branch; every other name is handled as
            // SM2 below.
            if (algo.toLowerCase(Locale.getDefault()).contains("rsa")) {
                byte[] pub = StringUtils.base64Decode(pubKey);
                byte[] hash = StringUtils.base64Decode(data);
                // For TEXT the decoded data is hashed here, with the digest chosen by name prefix.
                // SHA1withRSA gives SHA1, SM3withRSA gives SM3, and any other name, such as
                // SHA256withRSA, gives SHA256.
                if (dataType.equalsIgnoreCase("TEXT")) {
                    String a = algo.toUpperCase(Locale.getDefault());
                    hash = CipherUtil.hash(a.startsWith("SHA1") ? "SHA1" : a.startsWith("SM3") ? "SM3" : "SHA256", hash);
                }
                // The client part is computed from the local share, then combined with the decoded
                // server part and the public key into the full RSA signature.
                byte[] clientPart = ASymUtil.semSign(algo, secret, pub, hash);
                return StringUtils.base64Encode(ASymUtil.combileRSASign(clientPart, StringUtils.base64Decode(serverSign), pub));
            }
            // The nonce is stored under this prefix plus the alias; for example, alias k1 reads
            // SM2_NONCEk1.
            String nonceKey = "SM2_NONCE" + keyAlias;
            String nonce = getProperty(nonceKey);
            if (StringUtils.isEmpty(nonce)) {
                throw new SignetException("no SM2 nonce for " + keyAlias);
            }
            // Cleared before signing, so each nonce serves one signature only, even when the
            // computation below throws.
            setProperty(nonceKey, "");
            // serverSign needs at least three base64 parts separated by semicolons, r then s2 then
            // s3. Fewer parts throw and surface as error 2002.
            String[] parts = serverSign.split(";");
            return StringUtils.base64Encode(SEMSM2Util.clientSemSign(StringUtils.base64Decode(parts[0]),
                    StringUtils.base64Decode(parts[1]), StringUtils.base64Decode(parts[2]),
                    StringUtils.base64Decode(nonce), secret));
        } catch (SignetException e) {
            // Rethrown as is, so its own message and id are kept instead of becoming 2002.
            throw e;
        } catch (Exception e) {
            // Any other failure, such as a parsing or crypto error, becomes error 2002 with the
            // original message.
            throw new SignetException(2002, e.getMessage());
        }
    }

    /**
     * A PKCS#10 request from the server's request info and the completed signature.
     */
    public String GenerateP10(String algo, String tbsCertReq, String signature) {
        try {
            String a = algo.toLowerCase(Locale.getDefault());
            AlgorithmIdentifier algId;
            // Names containing sm2 get sm2sign-with-sm3 with no parameters; every other name is
            // treated as RSA.
            if (a.contains("sm2")) {
                algId = new AlgorithmIdentifier(GMObjectIdentifiers.sm2sign_with_sm3);
            } else {
                // Only a sha1 prefix selects SHA-1, and any other RSA name is labelled SHA-256.
                // The RSA identifier carries an explicit NULL parameter.
                ASN1ObjectIdentifier oid = a.startsWith("sha1") ? PKCSObjectIdentifiers.sha1WithRSAEncryption
                        : PKCSObjectIdentifiers.sha256WithRSAEncryption;
                algId = new AlgorithmIdentifier(oid, DERNull.INSTANCE);
            }
            // The request info is parsed from the server's bytes rather than rebuilt. The
            // signature goes into a bit string with no unused bits.
            CertificationRequest req = new CertificationRequest(
                    CertificationRequestInfo.getInstance(StringUtils.base64Decode(tbsCertReq)), algId,
                    new DERBitString(StringUtils.base64Decode(signature)));
            return StringUtils.base64Encode(req.getEncoded());
        } catch (Exception e) {
            // Any failure, including malformed request info, is reported as error 2010.
            throw new SignetException(2010, e.getMessage());
        }
    }

    /**
     * One routine serves both directions, because SM4 counter mode only XORs a keystream into the
     * input.
     */
    private static byte[] pinStream(String pin, byte[] salt, byte[] in) {
        // A null PIN is treated as empty, so the key then depends on the salt alone.
        byte[] p = pin == null ? new byte[0] : pin.getBytes(StandardCharsets.UTF_8);
        byte[] seed = new byte[p.length + salt.length];
        System.arraycopy(p, 0, seed, 0, p.length);
        System.arraycopy(salt, 0, seed, p.length, salt.length);
        // SM3 gives 32 bytes: the first 16 become the SM4 key and the last 16 the starting counter
        // block.
        byte[] k = CipherUtil.hash("SM3", seed);
        byte[] key = new byte[16];
        byte[] iv = new byte[16];
        System.arraycopy(k, 0, key, 0, 16);
        System.arraycopy(k, 16, iv, 0, 16);
        // Counter mode needs no padding, so output length equals input length; for example, a
        // 32-byte share stays 32 bytes.
        SICBlockCipher c = new SICBlockCipher(new SM4Engine());
        c.init(true, new ParametersWithIV(new KeyParameter(key), iv));
        byte[] out = new byte[in.length];
        c.processBytes(in, 0, in.length, out, 0);
        return out;
    }
}
