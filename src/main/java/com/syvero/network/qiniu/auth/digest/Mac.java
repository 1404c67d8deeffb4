/*
 * Holds an access key and a secret key and signs bytes with HMAC-SHA1 keyed by the secret key. The
 * result is the access key and the URL-safe Base64 signature, joined by a colon.
 */
package com.syvero.network.qiniu.auth.digest;

import com.syvero.network.qiniu.auth.AuthException;
import com.syvero.network.qiniu.utils.UrlSafeBase64;

import java.nio.charset.StandardCharsets;

import javax.crypto.spec.SecretKeySpec;

/**
 * An account's access key and secret key; signs data with HMAC-SHA1 of the secret key.
 */
public class Mac {
    public final String accessKey;
    private final String secretKey;

    public Mac(String accessKey, String secretKey) {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
    }

    /** "accessKey:urlsafe-base64(hmac-sha1(data))". */
    public String sign(byte[] data) throws AuthException {
        // A null or empty key fails here, before any crypto is set up.
        if (accessKey == null || accessKey.length() == 0 || secretKey == null || secretKey.length() == 0) {
            throw new AuthException("no access key or secret key");
        }
        try {
            // The JCE class is named in full because this class is itself called Mac; a fresh
            // instance per call means calls share no Mac state.
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return accessKey + ":" + UrlSafeBase64.encodeToString(mac.doFinal(data));
        } catch (Exception e) {
            throw new AuthException("sign failed", e);
        }
    }
}
