/*
 * Turns an upload bean into an OkHttp multipart POST Call without executing it. The two-argument
 * methods first derive the endpoint once per instance from the scheme flag and the host. They then
 * delegate to the single-argument builders, which read the url field, add the streamed file part
 * and form fields, and set the stoken header from the bean. All clients come from the shared
 * certificate client, and two of the builders add 60-second connect, write and read timeouts.
 */
package com.syvero.content.util.sycloud;

import android.text.TextUtils;

import com.syvero.content.util.sycloud.bean.AudioRequestBean;
import com.syvero.content.util.sycloud.bean.BaseRequestUpload;
import com.syvero.network.common.CoreService;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.core.volley.toolbox.OkHttpClientManager;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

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

public class UpLoadResourceToSYCloud extends CoreService {
    /**
     * Set by the first two-argument call and then reused, so a later call on the same instance,
     * with a different host or the other endpoint, still posts to the first URL.
     */
    String url ;
    String urlFormat = "http%s://%s/uploadFile";
    //语音识别
    String urlFormatAudio = "http%s://%s/upload/audioconvert";

    /**
     * Seconds, used for all three timeouts in getHostnameVerifierClient.
     */
    public static final int TIME_OUT = 60;
    public UpLoadResourceToSYCloud() {
        OkHttpClientManager.getCertificatesClient();
    }

    public Call enqueue(BaseRequestUpload bean, String scloudUrl) {
        if (url == null) {
            String https = "";
            if (ToonMetaData.HTTPS) {
                https = "s";
            }
            if (scloudUrl != null) {
                url = String.format(urlFormat, https, scloudUrl);
            } else {
                // With no host given, the fixed upload host is used, with the scheme the flag says.
                url = String.format(urlFormat, https, "upload.example");
            }
        }
        return enqueue(bean);
    }

    /**
     * Uses the same derivation as enqueue, but the URL ends in /upload/audioconvert; because url
     * is shared, calling both on one instance keeps whichever ran first.
     */
    public Call enqueueAudio(AudioRequestBean bean, String scloudUrl) {
        if (url == null) {
            String https = "";
            if (ToonMetaData.HTTPS) {
                https = "s";
            }
            if (scloudUrl != null) {
                url = String.format(urlFormatAudio, https, scloudUrl);
            } else {
                url = String.format(urlFormatAudio, https, "upload.example");
            }
        }
        return enqueueAudio(bean);
    }

    /**
     * Needs url already set. The form holds only the file part and an audioFormat field fixed to
     * "mp3", and the token is the only other bean field sent.
     */
    public Call enqueueAudio(AudioRequestBean bean){
        OkHttpClient client = getHostnameVerifierClient();
        File file = new File(bean.getFilePath());

        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        //         file 参数
        requestBodyBuilder.addFormDataPart("file", file.getName(),
                createCustomRequestBody(MediaType.parse("application/octet-stream"), file, new ProgressListener() {
                    @Override
                    public void onProgress(long totalBytes, long remainingBytes, boolean done) {

                    }
                }));
        requestBodyBuilder.addFormDataPart("audioFormat","mp3");

        Request request = new Request.Builder()
                .addHeader("Charset", "utf-8")
                .addHeader("connection", "keep-alive")
                .addHeader("stoken",bean.getToken())
                .url(url)
                .post(requestBodyBuilder.build())
                .build();
        return client.newCall(request);
    }

    /**
     * 保存到东西
     */
    public Call enqueue(BaseRequestUpload bean) {
        // Needs url already set by a two-argument call. Optional fields are added only when
        // non-empty, while suffix is always sent, defaulting to ".jpg".
        OkHttpClient client = getHostnameVerifierClient();
        File file = new File(bean.getFilePath());

        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                //         file 参数
                .addFormDataPart("file", file.getName(),
                        createCustomRequestBody(MediaType.parse("application/octet-stream"), file, new ProgressListener() {
                            @Override
                            public void onProgress(long totalBytes, long remainingBytes, boolean done) {

                            }
                        }));
        //         details 参数
        if (!TextUtils.isEmpty(bean.getClientIp())) {
            requestBodyBuilder.addFormDataPart("clientIp", bean.getClientIp());
        }
        if (!TextUtils.isEmpty(bean.getLocation())) {
            requestBodyBuilder.addFormDataPart("location", bean.getLocation());
        }
        if (!TextUtils.isEmpty(bean.getPub())) {
            requestBodyBuilder.addFormDataPart("pub", bean.getPub());
        }
        if (!TextUtils.isEmpty(bean.getSuffix())) {
            requestBodyBuilder.addFormDataPart("suffix", bean.getSuffix());
        } else {
            requestBodyBuilder.addFormDataPart("suffix", ".jpg");
        }
        Request request = new Request.Builder()
                .addHeader("Charset", "utf-8")
                .addHeader("connection", "keep-alive")
                .addHeader("stoken",bean.getToken())
                .url(url)
                .post(requestBodyBuilder.build())
                .build();
        return client.newCall(request);
    }

    /**
     * 保存到东西
     */
    public Call enqueueAudio(BaseRequestUpload bean) {
        // Builds the same form as enqueue(BaseRequestUpload), but on the base certificate client,
        // so the 60-second timeouts are not applied and that client's own timeouts hold.
        OkHttpClient client = OkHttpClientManager.getCertificatesClient();
        File file = new File(bean.getFilePath());

        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                //         file 参数
                .addFormDataPart("file", file.getName(),
                        createCustomRequestBody(MediaType.parse("application/octet-stream"), file, new ProgressListener() {
                            @Override
                            public void onProgress(long totalBytes, long remainingBytes, boolean done) {

                            }
                        }));
        //         details 参数
        if (!TextUtils.isEmpty(bean.getClientIp())) {
            requestBodyBuilder.addFormDataPart("clientIp", bean.getClientIp());
        }
        if (!TextUtils.isEmpty(bean.getLocation())) {
            requestBodyBuilder.addFormDataPart("location", bean.getLocation());
        }
        if (!TextUtils.isEmpty(bean.getPub())) {
            requestBodyBuilder.addFormDataPart("pub", bean.getPub());
        }
        if (!TextUtils.isEmpty(bean.getSuffix())) {
            requestBodyBuilder.addFormDataPart("suffix", bean.getSuffix());
        } else {
            requestBodyBuilder.addFormDataPart("suffix", ".jpg");
        }
        Request request = new Request.Builder()
                .addHeader("Charset", "utf-8")
                .addHeader("connection", "keep-alive")
            .addHeader("stoken",bean.getToken())
                .url(url)
                .post(requestBodyBuilder.build())
                .build();
        return client.newCall(request);
    }


    /**
     * The body reports the file's current length and streams the file from disk in writeTo, so the
     * file must stay unchanged and readable until the request is sent.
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
                Source source = null;
                try {
                    source = Okio.source(file);
                    Buffer buf = new Buffer();
                    // remaining starts at the full length, and each chunk is subtracted before
                    // done is tested, because arguments evaluate left to right. With full
                    // 2048-byte reads, a 5000-byte file reports 2952, 904 and then 0 with done
                    // true.
                    Long remaining = contentLength();
                    for (long readCount; (readCount = source.read(buf, 2048)) != -1; ) {
                        sink.write(buf, readCount);
                        listener.onProgress(contentLength(), remaining -= readCount, remaining == 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure is rethrown as an IOException so OkHttp ends the call through
                    // its failure path; the source is still closed in finally.
                    throw new IOException(e);
                } finally {
                    if (source != null) {
                        source.close();
                    }
                }
            }
        };
    }

    /**
     * newBuilder keeps the shared client's configuration and connection pool, and only sets the
     * connect, write and read timeouts to TIME_OUT seconds.
     */
    private static OkHttpClient getHostnameVerifierClient() {
        OkHttpClient client = OkHttpClientManager.getCertificatesClient();
        OkHttpClient.Builder builder = client.newBuilder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS);
        return builder.build();

    }

    /**
     * Receives the total size, the bytes left and a done flag after each chunk written by
     * createCustomRequestBody; every caller here passes an empty listener.
     */
    interface ProgressListener {
        void onProgress(long totalBytes, long remainingBytes, boolean done);
    }
}
