/*
 * Static per-bucket lookups that QiNiuConfig reads when it signs upload tokens. The key and queue
 * lookups ignore their argument, while the url prefix is built from it.
 */
package com.syvero.network.utils.scould.common;

/**
 * Account settings of the media storage buckets (keys, processing queue, public url prefix).
 * The sources hold no account for any bucket, so no key is given out: getAK/getSK answer null,
 * and token creation refuses (QiNiuUploadMgr then reports "token is null").
 */
public class QiNiuAccountConfig {

    /** Access key of the bucket; none is configured. */
    public static String getAK(String bucket) {
        return null;
    }

    /** Secret key of the bucket; none is configured. */
    public static String getSK(String bucket) {
        return null;
    }

    /** Processing queue of the bucket; none is configured. */
    public static String getQueue(String bucket) {
        return null;
    }

    /** Public url prefix of the bucket's files: "http://<bucket address>/". */
    public static String getDnsPrefix(String bucket) {
        return "http://" + bucket + "/";
    }
}
