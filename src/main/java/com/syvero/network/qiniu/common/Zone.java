/*
 * Names a storage region by the domain key of its upload host. UploadManager resolves that key to
 * an address before each upload, and zone1 is the default that Configuration starts with.
 */
package com.syvero.network.qiniu.common;

/**
 * A storage region, named by the domain key of its upload host (resolved through the app's
 * routing table).
 */
public final class Zone {
    /** The region the app stores its media in. */
    public static final Zone zone1 = new Zone("qiniu.zone1.example");

    public final String upDomain;

    public Zone(String upDomain) {
        this.upDomain = upDomain;
    }
}
