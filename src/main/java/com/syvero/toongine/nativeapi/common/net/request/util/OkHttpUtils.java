/*
 * Hands out a new request builder for each request style, while every request runs on one shared
 * OkHttpClient, so connections and threads are pooled across the page's calls. RequestCall gets
 * that client through getClient when a built request is executed.
 */
package com.syvero.toongine.nativeapi.common.net.request.util;

import com.syvero.toongine.nativeapi.common.net.request.builder.GetBuilder;
import com.syvero.toongine.nativeapi.common.net.request.builder.OtherRequestBuilder;
import com.syvero.toongine.nativeapi.common.net.request.builder.PostFormBuilder;
import com.syvero.toongine.nativeapi.common.net.request.builder.PostMapBuilder;
import com.syvero.toongine.nativeapi.common.net.request.builder.PostStringBuilder;

import okhttp3.OkHttpClient;

/**
 * Entry to the page's requests; they share one client.
 */
public class OkHttpUtils {

    /**
     * Created once when the class loads and never replaced. Every call made through RequestCall
     * uses it.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static OkHttpClient getClient() {
        return CLIENT;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static PostMapBuilder postmap() {
        return new PostMapBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static OtherRequestBuilder otherRequest(String method) {
        return new OtherRequestBuilder(method);
    }
}
