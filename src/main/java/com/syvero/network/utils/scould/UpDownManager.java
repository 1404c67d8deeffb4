/*
 * A lazily created singleton that owns one transfer engine, always an OkHttpUpDownEngine, and
 * forwards work to it. Callers build an UpInfo with newUpInfo and pass it to upload. downloadFile
 * builds its DownInfo itself. Results reach callers only through the callback carried inside each
 * info object.
 */
package com.syvero.network.utils.scould;

import com.syvero.network.common.ToonNetUtils;
import com.syvero.network.utils.scould.bean.DownInfo;
import com.syvero.network.utils.scould.bean.UpInfo;
import com.syvero.network.utils.scould.inteface.UpCallback;
import com.syvero.toon.common.base.DownloadCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point for file upload and download; the work is done by an {@link UpDownEngine}
 * (OkHttp by default).
 */
public class UpDownManager {

    /** Download type for a plain url, fetched straight to the store path. */
    public static final int DOWNLOAD_TYPE_COMMON = 11;

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly constructed instance.
     */
    private static volatile UpDownManager mInstance;

    private final UpDownEngine mEngine;

    private UpDownManager() {
        mEngine = new OkHttpUpDownEngine();
    }

    public static UpDownManager getInstance() {
        // The unlocked check avoids taking the lock on every call. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (UpDownManager.class) {
                if (mInstance == null) {
                    mInstance = new UpDownManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Builds the upload of one local file to the resource service.
     *
     * @param localPath    本地文件路径
     * @param functionCode 功能标识 (see FunctionCodeConfig), sent as the bizKey
     * @param isDelete     delete the local file after a successful upload
     */
    public static UpInfo newUpInfo(String localPath, String functionCode, boolean isDelete, UpCallback callback) {
        UpInfo upInfo = new UpInfo();
        upInfo.setLocalPath(localPath);
        // The function code travels in a map under the key "functionCode", and that map becomes
        // the upload's input object.
        Map<String, String> input = new HashMap<>();
        input.put("functionCode", functionCode);
        upInfo.setInput(input);
        upInfo.setDelete(isDelete);
        // Headers are captured when the UpInfo is built, not when the engine later sends the file.
        upInfo.setHeaders(ToonNetUtils.buildHeader());
        upInfo.setCallback(callback);
        return upInfo;
    }

    public void upload(UpInfo upInfo) {
        mEngine.upload(upInfo);
    }

    /**
     * 下载文件
     *
     * @param url       下载地址
     * @param storePath 本地存储目录
     * @param suffix    文件后缀名
     */
    public void downloadFile(String url, String storePath, String suffix, DownloadCallback callback) {
        DownInfo downInfo = new DownInfo();
        // Type 11 marks a plain url download. Only the url, store directory, suffix and callback
        // are filled, and the input field stays null.
        downInfo.setDownloadType(DOWNLOAD_TYPE_COMMON);
        downInfo.setDownloadUrl(url);
        downInfo.setStroePath(storePath);
        downInfo.setFileSuffix(suffix);
        downInfo.setCallback(callback);
        mEngine.download(downInfo);
    }
}
