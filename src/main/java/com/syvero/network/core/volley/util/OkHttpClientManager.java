package com.syvero.network.core.volley.util;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient the app shares (requests, uploads, image loading); callers derive
 * their own timeouts with newBuilder(), which keeps the shared connection pool.
 */
public class OkHttpClientManager {

    /** Platform domains whose http addresses may be switched to https. */
    public static final String[] VALID_DOMAIN_NAME = {"syvero.com", "syswin.com", "toon.mobi"};

    private static final int TIME_OUT = 15;

    private static volatile OkHttpClient sClient;

    public static OkHttpClient getCertificatesClient() {
        if (sClient == null) {
            synchronized (OkHttpClientManager.class) {
                if (sClient == null) {
                    sClient = new OkHttpClient.Builder()
                            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return sClient;
    }
}
