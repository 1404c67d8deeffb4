/*
 * Builds an upload token from a policy. The fields are written as JSON and URL-safe Base64
 * encoded, the encoded text is signed with a Mac, and the signature and the encoded policy are
 * joined.
 */
package com.syvero.network.qiniu.auth;

import com.syvero.network.qiniu.auth.digest.Mac;
import com.syvero.network.qiniu.utils.UrlSafeBase64;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What an upload may do (bucket, expiry, processing after the upload), signed into an upload
 * token.
 */
public class PutPolicy {
    /** Bucket (and optionally ":key") the upload goes to. */
    public String scope;
    /** Seconds the token stays valid. */
    public long expires = 3600;
    /** Processing run after the upload, e.g. a transcode. */
    public String persistentOps;
    /** Queue the processing runs in. */
    public String persistentPipeline;

    public PutPolicy(String scope) {
        this.scope = scope;
    }

    /** The upload token: the signature of the policy followed by the policy itself. */
    public String token(Mac mac) throws AuthException, JSONException {
        JSONObject policy = new JSONObject();
        policy.put("scope", scope);
        // The deadline is absolute seconds, not a duration: a clock of 5000 s with the default
        // expires of 3600 gives a deadline of 8600.
        policy.put("deadline", System.currentTimeMillis() / 1000 + expires);
        // Optional fields are left out of the JSON when null or empty, so the policy names
        // processing only when some is set.
        if (persistentOps != null && persistentOps.length() > 0) {
            policy.put("persistentOps", persistentOps);
        }
        if (persistentPipeline != null && persistentPipeline.length() > 0) {
            policy.put("persistentPipeline", persistentPipeline);
        }
        String encoded = UrlSafeBase64.encodeToString(policy.toString());
        // Mac.sign already yields "accessKey:signature", so the whole token reads
        // accessKey:signature:encodedPolicy. The signature covers the encoded text, not the raw
        // JSON.
        return mac.sign(encoded.getBytes(StandardCharsets.UTF_8)) + ":" + encoded;
    }
}
