/*
 * Sends one blocking POST with a shared OkHttp client (15 s connect, read and write timeouts) and
 * turns the reply into a DataCenterResponseResult. Null means no usable reply, and callers must
 * run it off the main thread because execute() blocks.
 */
package com.syvero.toon.log.utils;

import android.text.TextUtils;
import android.util.Log;

import com.syvero.toon.log.bean.DataCenterResponseResult;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Blocking uploads of the data logger; called on the core service's own thread.
 */
public class DataCenterNetUtils {
    private static final String TAG = "DataCenterNetUtils";
    private static volatile DataCenterNetUtils mNetUtils;
    private OkHttpClient mClient;

    private DataCenterNetUtils() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    public static DataCenterNetUtils getInstance() {
        if (mNetUtils == null) {
            synchronized (DataCenterNetUtils.class) {
                if (mNetUtils == null) {
                    mNetUtils = new DataCenterNetUtils();
                }
            }
        }
        return mNetUtils;
    }

    //同步post，失败返回null
    public DataCenterResponseResult syncPost(String url, RequestBody body) {
        // An empty url, as DataCenterConfig.getUrl gives before a host is set, is logged and
        // returns null without any request.
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "url isEmpty");
            return null;
        }
        Request request = new Request.Builder().url(url).post(body).build();
        Response response = null;
        try {
            response = mClient.newCall(request).execute();
            int code = -1;
            String message = null;
            String text = response.body() != null ? response.body().string() : null;
            // An empty body or a reply without meta keeps code -1, so isSuccess is false even for
            // HTTP 200; a body that is not JSON throws and ends in null.
            if (!TextUtils.isEmpty(text)) {
                JSONObject meta = new JSONObject(text).optJSONObject("meta");
                if (meta != null) {
                    code = meta.optInt("code", -1);
                    message = meta.optString("message");
                }
            }
            return new DataCenterResponseResult(response.code(), code, message);
        } catch (Exception e) {
            Log.e(TAG, "syncPost error: " + e.getMessage());
            return null;
        } finally {
            if (response != null) {
                // Closing in finally frees the connection on every path, including parse failures.
                response.close();
            }
        }
    }
}
