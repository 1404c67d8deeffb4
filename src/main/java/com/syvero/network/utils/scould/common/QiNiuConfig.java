/*
 * Builds upload tokens for media keys. Each public getter passes the one shared bucket and the key
 * to getToken. getToken forms a put-policy scope from them and signs it with a Mac made from that
 * bucket's account keys.
 */
package com.syvero.network.utils.scould.common;

import com.syvero.network.qiniu.auth.PutPolicy;
import com.syvero.network.qiniu.auth.digest.Mac;

/**
 * Upload tokens of the media buckets (image, voice, video), made from the account settings.
 */
public class QiNiuConfig {

    /** Bucket of images, voice and video alike. */
    private static final String BUCKET = "imsystoon";

    public static String getImageToken(String key) {
        return getToken(BUCKET, key);
    }

    public static String getVoiceToken(String key) {
        return getToken(BUCKET, key);
    }

    public static String getVideoToken(String key) {
        return getToken(BUCKET, key);
    }

    /** The token for the bucket (or bucket:key), or null when the account has no keys. */
    private static String getToken(String bucket, String key) {
        try {
            // A null key scopes the policy to the whole bucket. A key k gives the scope
            // "imsystoon:k".
            PutPolicy putPolicy = new PutPolicy(key == null ? bucket : bucket + ":" + key);
            return putPolicy.token(new Mac(QiNiuAccountConfig.getAK(bucket), QiNiuAccountConfig.getSK(bucket)));
        } catch (Exception e) {
            // Any exception while building or signing the policy is swallowed and reported as a
            // null token, so callers must check for null.
            return null;
        }
    }
}
