/*
 * Uploads one file per put() call as a multipart POST to the configured region's host. The form
 * holds the token, key, extra fields and file, and the body is wrapped to report progress and
 * honour cancellation. The call runs asynchronously on OkHttp. Every outcome (a missing file, a
 * network failure, a server error or success) reaches the completion handler through finish(),
 * which posts to the main thread, as progress does.
 */
package com.syvero.network.qiniu.storage;

import android.os.Handler;
import android.os.Looper;

import com.syvero.network.common.IPGroupMgr;
import com.syvero.toon.core.volley.toolbox.OkHttpClientManager;
import com.syvero.network.qiniu.http.CountingRequestBody;
import com.syvero.network.qiniu.http.ProgressHandler;
import com.syvero.network.qiniu.http.ResponseInfo;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Uploads files to the storage region as a multipart form (token, key, file) and reports the
 * outcome on the main thread.
 */
public final class UploadManager {

    private final Configuration config;
    /**
     * Bound to the main looper, so callbacks land on the main thread whichever thread calls put or
     * OkHttp answers on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UploadManager(Configuration config) {
        this.config = config;
    }

    public void put(String filePath, final String key, String token, final UpCompletionHandler complete,
                    UploadOptions options) {
        // Null options become defaults: no extra fields, octet-stream type, and no progress or
        // cancellation.
        final UploadOptions opt = options == null ? new UploadOptions(null, null, false, null, null) : options;
        File file = new File(filePath);
        // A missing file is reported as status -1 with the path in the error text, and no request
        // is sent.
        if (!file.exists()) {
            finish(complete, key, new ResponseInfo(-1, "file not found: " + filePath), null);
            return;
        }
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("key", key);
        // Extra fields go after the token and key and before the file part.
        for (Map.Entry<String, String> param : opt.params.entrySet()) {
            form.addFormDataPart(param.getKey(), param.getValue());
        }
        form.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(opt.mimeType), file));
        RequestBody body = new CountingRequestBody(form.build(), new ProgressHandler() {
            @Override
            public void onProgress(final int bytesWritten, final int totalSize) {
                // Progress is dropped when no handler is set or the length is not positive.
                // Otherwise the share is computed, e.g. 512 of 2048 bytes gives 0.25.
                if (opt.progressHandler != null && totalSize > 0) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            opt.progressHandler.progress(key, (double) bytesWritten / totalSize);
                        }
                    });
                }
            }
        }, opt.cancellationSignal);

        // The region's domain key is looked up through IPGroupMgr and passed as both arguments.
        String host = IPGroupMgr.getInstance().getAddressByDomain(config.zone.upDomain, config.zone.upDomain);
        String url = host.contains("://") ? host : "http://" + host;
        Request request = new Request.Builder().url(url).post(body).build();
        OkHttpClientManager.getCertificatesClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors and cancellation land here and are reported as status -1 with the
                // exception text.
                finish(complete, key, new ResponseInfo(-1, e.toString()), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                JSONObject json = null;
                String error = null;
                try {
                    // A JSON reply is passed on, and its "error" field, when present, becomes the
                    // error text. A 401 with {"error":"..."} fails with that text, while a 200
                    // without the field is OK.
                    json = new JSONObject(text);
                    error = json.has("error") ? json.optString("error") : null;
                } catch (Exception e) {
                    // A body that is not JSON leaves json null. On a 2xx it is reported as "bad
                    // reply: " plus the text; otherwise the raw text, such as a 502 HTML page,
                    // becomes the error.
                    error = response.isSuccessful() ? "bad reply: " + text : text;
                }
                finish(complete, key, new ResponseInfo(response.code(), error), json);
            }
        });
    }

    private void finish(final UpCompletionHandler complete, final String key, final ResponseInfo info,
                        final JSONObject response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // complete is called without a null check, so a handler must be given.
                complete.complete(key, info, response);
            }
        });
    }
}
