/*
 * Builds a multipart POST that uploads one local file to a cloud upload endpoint and returns an
 * OkHttp Call that has not been run. enqueue(bean, scloudUrl) works out the endpoint URL once,
 * caches it in the url field, and then hands off to enqueue(bean). That method assembles the file
 * part, the optional form fields and the stoken header. Nothing is sent until the caller executes
 * or enqueues the returned Call.
 */
package com.syvero.interact.trends.util.sycloud;

import android.text.TextUtils;

import com.syvero.interact.trends.util.sycloud.bean.BaseRequestUpload;
import com.syvero.network.common.CoreService;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.core.volley.toolbox.OkHttpClientManager;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class UpLoadImageToSYCloud extends CoreService {

    String urlFormat = "http%s" + "://%s/uploadFile";
    /**
     * Set on the first two-argument enqueue and reused afterwards, so a later call with a
     * different scloudUrl keeps the first URL.
     */
    String url = null;

    /**
     * Receives per-chunk progress from createCustomRequestBody: remainingBytes counts down to 0,
     * and done is true at that point.
     */
    interface ProgressListener {
        void onProgress(long totalBytes, long remainingBytes, boolean done);
    }

    public UpLoadImageToSYCloud() {
        OkHttpClientManager.getCertificatesClient();
    }

    public Call enqueue(BaseRequestUpload bean, String scloudUrl) {
        // Because of this null check, only the first call's scloudUrl and HTTPS flag decide the
        // endpoint.
        if (url == null) {
            String https = "";
            if (ToonMetaData.HTTPS) {
                https = "s";
            }
            if (scloudUrl != null) {
                url = String.format(urlFormat, https, scloudUrl);
            } else {
                url = String.format(urlFormat, https, "upload.cloud.example");
            }
        }
        return enqueue(bean);
    }

    /**
     * Relies on url having been set by the two-argument overload, since it goes straight into the
     * request builder.
     */
    public Call enqueue(final BaseRequestUpload bean) {

        OkHttpClient mOkHttpClient = OkHttpClientManager.getCertificatesClient();

        // The file is only wrapped here. Its length and contents are read when OkHttp writes the
        // body.
        File file = new File(bean.getFilePath());

        RequestBody body;

        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The listener passed here does nothing, so chunk progress is computed but not reported
        // anywhere.
        multipartBodyBuilder.addFormDataPart("file", file.getName(), createCustomRequestBody(MediaType.parse("application/octet-stream"), file, new ProgressListener() {

            @Override
            public void onProgress(long totalBytes, long remainingBytes, boolean done) {

            }
        }));

        // clientIp, location and pub are added only when non-empty; a null or "" value leaves the
        // part out entirely.
        if (!TextUtils.isEmpty(bean.getClientIp())) {

            multipartBodyBuilder.addFormDataPart("clientIp", bean.getClientIp());
        }

        if (!TextUtils.isEmpty(bean.getLocation())) {

            multipartBodyBuilder.addFormDataPart("location", bean.getLocation());
        }

        if (!TextUtils.isEmpty(bean.getPub())) {

            multipartBodyBuilder.addFormDataPart("pub", bean.getPub());
        }

        // A null or empty suffix falls back to ".jpg", so the suffix part is always sent.
        if (!TextUtils.isEmpty(bean.getSuffix())) {

            multipartBodyBuilder.addFormDataPart("suffix", bean.getSuffix());
        } else {

            multipartBodyBuilder.addFormDataPart("suffix", ".jpg");
        }

        body = multipartBodyBuilder.build();

        // The bean's token travels in the "stoken" header and not as a form field.
        Request request = new Request.Builder()
                .addHeader("Charset", "utf-8")
                .addHeader("connection", "keep-alive")
                .addHeader("stoken", bean.getToken())
                .url(url)
                .post(body)
                .build();

        // newCall only prepares the request. Cancelling or running it is up to the caller.
        Call call = mOkHttpClient.newCall(request);

        return call;
    }

    /**
     * Streams the file into the request in reads of up to 2048 bytes and reports the bytes
     * remaining after each write.
     */
    public static RequestBody createCustomRequestBody(final MediaType contentType, final File file, final ProgressListener listener) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try {
                    Source source;
                    source = Okio.source(file);
                    try {
                        Buffer buf = new Buffer();
                        // Worked example: a 5000-byte file reads 2048, 2048 and then 904 bytes,
                        // leaving 2952, 904 and 0. Because the subtraction happens before the
                        // comparison in the argument list, done is true only on the last call.
                        Long remaining = contentLength();
                        for (long readCount; (readCount = source.read(buf, 2048)) != -1; ) {
                            sink.write(buf, readCount);
                            listener.onProgress(contentLength(), remaining -= readCount, remaining == 0);
                        }
                    } finally {
                        // Closes the file source even when a write to the sink throws.
                        source.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }
}
