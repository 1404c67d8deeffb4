/*
 * Fetches image bytes over HTTP for the image loader's network path, using an OkHttp client built
 * once per instance. getStreamFromNetwork rewrites http URLs to https for listed domains when
 * mHttps is set. It then runs a blocking GET and throws IOException on a non-success status. On
 * success it returns the body as a buffered stream tagged with its content length.
 */
package com.syvero.toon.core.utils.imageloader.core.download;

import android.content.Context;

import com.syvero.toon.core.volley.toolbox.OkHttpClientManager;
import com.syvero.toon.core.utils.imageloader.core.assist.ContentLengthInputStream;
import com.syvero.toon.core.utils.imageloader.utils.IoUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkhttpImageLoader extends BaseImageDownloader {

    private static final long TIME_OUT = 15 * 1000;// 超时时间
    private final OkHttpClient mOkHttpClient = getHostnameVerifierClient();
    private final boolean mHttps = false;
    private final String[] mValidDomainName = OkHttpClientManager.VALID_DOMAIN_NAME;

    public OkhttpImageLoader(Context context) {
        super(context);
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra)
            throws IOException {
        if (imageUri != null && imageUri.startsWith("http://") && mHttps) {
            for (String host : mValidDomainName) {
                if (imageUri.contains(host)) {
                    if (imageUri.contains("http://img.icon")) {
                        imageUri = imageUri.replaceAll("http://img.icon", "https://static");
                    } else {
                        imageUri = imageUri.replaceAll("http://", "https://");
                    }
                    break;
                }
            }
        }
        Request.Builder okHttpRequestBuilder = new Request.Builder();
        // A null URI reaches OkHttp as an empty URL string rather than as null.
        okHttpRequestBuilder.url(imageUri == null ? "" : imageUri);
        okHttpRequestBuilder.get();

        Request okHttpRequest = okHttpRequestBuilder.build();
        Call okHttpCall = mOkHttpClient.newCall(okHttpRequest);

        // execute blocks the calling thread until the response arrives, bounded by the timeouts
        // set in getHostnameVerifierClient.
        Response okHttpResponse = okHttpCall.execute();
        ResponseBody body = okHttpResponse.body();
        InputStream imageStream = body.byteStream();

        // The body stream is closed before throwing, so a failed response does not keep its
        // connection open.
        if (!okHttpResponse.isSuccessful()) {
            IoUtils.closeSilently(imageStream);
            throw new IOException("Image request failed with response code "
                    + okHttpResponse.code() + " message: "
                    + okHttpResponse.message());
        }
        // contentLength is -1 when the server gives no length, and that value is passed on as is.
        // len stays 0 only if the call throws.
        int len = 0;
        try {
            len = (int) body.contentLength();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ContentLengthInputStream(new BufferedInputStream(imageStream, 32768), len);
    }

    /**
     * newBuilder keeps the certificate client's settings but replaces its timeouts: 15 seconds to
     * connect, 60 seconds each for write and read.
     */
    private static OkHttpClient getHostnameVerifierClient() {
        OkHttpClient client = OkHttpClientManager.getCertificatesClient();
        OkHttpClient.Builder builder = client.newBuilder()
                .connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);
        return builder.build();
    }
}
