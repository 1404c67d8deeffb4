/*
 * Singleton on top of CoreService for file transfer. Uploads go to OkHttpUpDownUtils on an OkHttp
 * client whose timeouts follow the current retry policy. Downloads are built as request objects
 * and placed with CoreService's enqueue.
 */
package com.syvero.network.common;

import com.syvero.network.utils.scould.bean.UpInfo;
import com.syvero.network.utils.scould.request.DownLoadRequestWithInput;
import com.syvero.network.utils.scould.request.DownloadRequest;
import com.syvero.toon.common.base.DownloadCallback;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ToonUpDownService extends CoreService {

    private static volatile ToonUpDownService mInstance = null;


    private final static String TAG = ToonUpDownService.class.getName();

    public static ToonUpDownService getInstance() {
        if (mInstance == null) {
            // Locks on ToonService.class rather than this class, so creation contends with any
            // other code synchronized on that class object.
            synchronized (ToonService.class) {
                if (mInstance == null)
                    mInstance = new ToonUpDownService();
            }
        }
        return mInstance;
    }

    /**
     * 单文件上传
     */
    public void addUpload(UpInfo upInfo) {
        OkHttpClient okHttpClient = getOkHttpClient();
        // newBuilder derives a per-upload client from the shared one and leaves the shared one
        // unchanged. Connect, read and write timeouts all take the retry policy's current timeout,
        // so 15000 gives 15 s each.
        OkHttpClient newClient = okHttpClient.newBuilder()
                .connectTimeout(getRetryPolicy().getCurrentTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(getRetryPolicy().getCurrentTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(getRetryPolicy().getCurrentTimeout(), TimeUnit.MILLISECONDS)
                .build();
        OkHttpUpDownUtils.getInstance().enqueue(newClient, upInfo);
    }
    /**
     * @param url       下载文件的地址
     * @param storePath 本地存储路径
     * @param suffix    文件的后缀名
     */
    void addDownloadRequest(String url, String storePath, String suffix,
                            DownloadCallback callback, Object... tag) {
        DownloadRequest request = new DownloadRequest(url, storePath, suffix, false, callback);
        // Uses the first extra tag if one is given, otherwise the class name; a null or empty
        // varargs array falls back to TAG.
        request.setTag((tag != null && tag.length > 0) ? tag[0] : TAG);
        enqueue(request);
    }

    /**
     * @param storePath 本地存储路径
     */
    public <T> void addDownloadRequestByInput(T tnpData, String domain, String url, String storePath, String storeName,
                                              DownloadCallback callback) {
        // Passes CoreService's queue from obtainQueue into the request, together with the input
        // data and the target file location.
        DownLoadRequestWithInput request = new DownLoadRequestWithInput<>(obtainQueue(), tnpData, domain, url,storePath, storeName, false, callback);
        enqueue(request);
    }


}
