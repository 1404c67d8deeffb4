/*
 * Uploads one local file as a multipart form POST through a caller-supplied OkHttpClient and
 * reports the result through the UpInfo callback. enqueue builds the body from the file and an
 * optional toonKey JSON field, adds headers and sends the call asynchronously. The response is
 * then either handed raw to a progress-aware callback or parsed into a NetBean by
 * parseDataAndCallback. Failures and parsed results are posted to the main-thread handler, while
 * the raw text for progress callbacks is delivered on OkHttp's callback thread.
 */
package com.syvero.network.common;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.syvero.network.qiniu.http.CancellationHandler;
import com.syvero.network.qiniu.http.CountingRequestBody;
import com.syvero.network.qiniu.http.ProgressHandler;
import com.syvero.network.utils.JsonUtil;
import com.syvero.network.utils.scould.bean.UpInfo;
import com.syvero.network.utils.scould.inteface.UpProgressCallback;
import com.syvero.toon.bean.TNPRtnUploadReq;
import com.syvero.toon.common.utils.FileUtils;
import com.syvero.toon.common.utils.ThreadPool;
import com.solvotec.logger.log.ToonLog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

class OkHttpUpDownUtils {

    private static final String TAG = OkHttpUpDownUtils.class.getName();
    private static volatile OkHttpUpDownUtils mInstance = null;

    /**
     * Double-checked lazy singleton; the volatile field lets other threads see the fully built
     * instance.
     */
    public static OkHttpUpDownUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUpDownUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUpDownUtils();
                }
            }
        }
        return mInstance;
    }

    private OkHttpUpDownUtils() { }


    /**
     * 异步上传
     */
    void enqueue(OkHttpClient okHttpClient, final UpInfo info) {
        File file = new File(info.getLocalPath());
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);

        // The whole file is sent as application/octet-stream under form field "file", labelled
        // with the file's own name.
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody);
        // The toonKey field is added only when UpInfo carries an input object; without one the
        // form holds just the file.
        if (info.getInput() != null) {
            requestBodyBuilder.addFormDataPart("toonKey", getToonKeyValue(info));
        }


        Request.Builder builder = new Request.Builder();
        builder.addHeader("Charset", "utf-8");
        builder.addHeader("connection", "alive");

        Map<String, String> headers = info.getHeaders();
        // Progress reporting exists only on this branch. Without headers the body is posted
        // unwrapped, and an UpProgressCallback receives no onProgress calls.
        if (headers != null ) {
            Set<Map.Entry<String, String>> headersSet = headers.entrySet();
            for (Map.Entry<String, String> entry : headersSet) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }

            builder.post(new CountingRequestBody(requestBodyBuilder.build(),
                    new ProgressHandler() {
                        @Override
                        public void onProgress(int progress, int total) {
                            // Progress goes only to an UpProgressCallback; other callback types
                            // never see it.
                            if (info.getCallback() != null) {
                                if (info.getCallback() instanceof UpProgressCallback) {
                                    ((UpProgressCallback) info.getCallback()).onProgress(progress, total);
                                }
                            }
                        }
                    },
                    new CancellationHandler() {
                        // Always returns false, so this wrapper never cancels the upload on its
                        // own.
                        @Override
                        public boolean isCancelled() {
                            return false;
                        }
                    }));
        } else {
            builder.post(requestBodyBuilder.build());
        }


        final Request request = builder.url(info.getUploadUrl()).build();
        //异步
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // With no callback the failure is dropped silently, and without one a response is
                // not read either.
                if (info.getCallback() != null) {
                    onFailureRunOnMainThread(info);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (info.getCallback() != null) {
                    if (response.isSuccessful()) {
                        try {
                            // Reads the whole response body into memory as one string.
                            String data = response.body().string();
                            // Progress-aware callbacks get the text on OkHttp's callback thread,
                            // not the main thread, and for them no JSON parsing or file deletion
                            // happens.
                            if (info.getCallback() instanceof UpProgressCallback) {
                                //带进度的回调直接返回原始响应
                                info.getCallback().onSuccess(data);
                            } else {
                                parseDataAndCallback(data, info);
                            }
                        } catch (Exception e) {
                            // Reached when the body read fails or an exception escapes
                            // parseDataAndCallback; either way an onFail is posted to the main
                            // thread.
                            e.printStackTrace();
                            onFailureRunOnMainThread(info);
                        }
                    } else {
                        onFailureRunOnMainThread(info);
                    }
                }
            }
        });
    }


    /**
     * 失败 在主线程中回调
     * @param info 参数
     */
    private void onFailureRunOnMainThread(final UpInfo info){
        //在主线程通知上传结果
        ThreadPool.getMainHandler().post(new Runnable() {
            // onFail is given the local file path, not the error or response.
            @Override
            public void run() {
                // Assumes getCallback is non-null. Callers check for a callback before reaching
                // here.
                info.getCallback().onFail(info.getLocalPath());
            }
        });
    }

    /**
     * A null body yields no callback at all. A parse exception is logged and reported as a
     * failure on the main thread.
     */
    private void parseDataAndCallback(String data, final UpInfo info) throws Exception {
        if (data != null) {
            try {
                // The anonymous TypeToken subclass keeps the generic type NetBean of
                // TNPRtnUploadReq, which erasure would otherwise lose, so the payload is built as
                // that class.
                final com.syvero.network.network.NetBean<TNPRtnUploadReq> bean = JsonUtil.gson().fromJson(data,
                        new TypeToken<com.syvero.network.network.NetBean<TNPRtnUploadReq>>() {
                }.getType());

                //在主线程通知上传结果
                ThreadPool.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // A zero code counts as success. The local path is copied onto the payload
                        // before onSuccess, and the file is deleted only after the callback
                        // returns and only when isDelete is set.
                        if (bean != null && bean.getCode() == 0) {
                            TNPRtnUploadReq tnpRtnUploadReq = bean.getData();
                            if (tnpRtnUploadReq != null) {
                                tnpRtnUploadReq.setLocalUrl(info.getLocalPath());
                            }
                            info.getCallback().onSuccess(bean.getData());
                            if (info.isDelete()) {
                                FileUtils.delete(new File(info.getLocalPath()));
                            }
                        } else if (bean != null) { //返回码非0时按失败回调
                            info.getCallback().onFail(info.getLocalPath());
                        } else {
                            // A null bean, as Gson's fromJson gives for an empty string, is still
                            // reported as success with null data and may delete the file.
                            info.getCallback().onSuccess(null);
                            if (info.isDelete()) {
                                FileUtils.delete(new File(info.getLocalPath()));
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // Parse errors are logged together with the raw response text and then reported
                // through the main-thread failure path.
                ToonLog.log_e(TAG, "解析回掉错误 parseDataAndCallback : " + data + " ---error : " + e.getMessage());
                onFailureRunOnMainThread(info);
            }
        }
    }

    private String getToonKeyValue(UpInfo info) {
        // A String input is stored as is, so it gains no extra JSON quotes; any other input is
        // serialized to JSON first. The returned value is one JSON object holding bizKey and
        // authKey.
        Map<String, String> map = new HashMap<>();
        if (info.getInput() instanceof String) {
            map.put("bizKey", (String) info.getInput());
        } else {
            map.put("bizKey", JsonUtil.gson().toJson(info.getInput()));
        }
        map.put("authKey", JsonUtil.gson().toJson(ToonNetUtils.getAuthJson()));
        return JsonUtil.gson().toJson(map);
    }

}
