/*
 * Downloads a response body into a file and can resume from a partial one. The constructor fixes
 * the target file and its ".tmp" sibling. When resuming, getHeaders asks for the bytes after the
 * current .tmp length. handleResponse streams the body into the .tmp and sets mDownloadFailed if
 * reading fails. parseNetworkResponse then reads that flag and the file and renames the .tmp onto
 * the target. handleResponse must therefore run first. deliverResponse and deliverError report to
 * the optional DownloadCallback, and both always pass the target file, never the .tmp.
 */
package com.syvero.network.utils.scould.request;

import android.os.Environment;
import android.text.TextUtils;

import com.syvero.network.core.volley.AuthFailureError;
import com.syvero.network.core.volley.DefaultRetryPolicy;
import com.syvero.network.core.volley.NetworkResponse;
import com.syvero.network.core.volley.Request;
import com.syvero.network.core.volley.RequestQueue;
import com.syvero.network.core.volley.Response;
import com.syvero.network.core.volley.VolleyError;
import com.syvero.network.core.volley.VolleyLog;
import com.syvero.network.core.volley.toolbox.HttpHeaderParser;
import com.syvero.network.network.TNPRequest;
import com.syvero.network.utils.scould.DownloadHelper;
import com.syvero.toon.common.base.DownloadCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

/**
 * @Description:带有输入流的下载
 */
public class DownLoadRequestWithInput<T> extends TNPRequest {
    /*该的回调接口*/
    private final DownloadCallback mCallback;
    /*存储文件的名字*/
    private final String mStoreName;
    /*是否需要断点续传*/
    private final boolean mNeedBreakpoint;
    /*最终的存储文件*/
    private File mStoreFile;
    /*临时的存储文件（用于断点下载）*/
    private File mTemporaryFile;
    /*本次响应体读取是否失败*/
    private boolean mDownloadFailed;

    /*15s 超时*/
    private static final int TIMEOUT_MS = 15000;
    /*默认重连次数[5]*/
    private static final int DEFAULT_MAX_RETRIES = 5;

    /**
     * storeName is used as given for the target, and the same name plus ".tmp" holds the partial
     * data.
     */
    public DownLoadRequestWithInput(RequestQueue queue, T t, String recipientId, String type, String storeDir, String storeName,
                                    boolean needBreakpoint, DownloadCallback callback) {
        super(queue, recipientId, type,null, t);
        mStoreName = storeName;
        mNeedBreakpoint = needBreakpoint;
        mCallback = callback;
        setShouldCache(false);
        // Each attempt waits up to 15000 ms, and a request may be retried up to 5 times with the
        // default backoff multiplier.
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Must run before any call to getHeaders or handleResponse, because both read
        // mTemporaryFile and it is only assigned here.
        initTempFile(storeDir);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> params;
        // When resuming, the map holds only the Range header; the headers from super are not added
        // to it.
        if (mNeedBreakpoint) {
            params = new HashMap<String, String>();
            // A .tmp of 2048 bytes gives "bytes=2048-". A missing or empty .tmp gives "bytes=0-",
            // which asks for the whole body.
            params.put("Range", "bytes=" + mTemporaryFile.length() + "-");
        } else {
            params = super.getHeaders();
        }

        return params;
    }

    /**
     * 初始化临时文件
     *
     * @param storeDir
     */
    private void initTempFile(String storeDir) {
        File storeFile = null;
        // An empty or null storeDir falls back to the system download cache directory.
        if (TextUtils.isEmpty(storeDir)) {
            storeFile = Environment.getDownloadCacheDirectory();
        } else {
            storeFile = new File(storeDir);
        }
        // If mkdirs fails, the failure is only logged, so a missing directory shows up later when
        // the .tmp cannot be opened.
        if (!storeFile.exists() || !storeFile.isDirectory()) {
            boolean isSuccess = storeFile.mkdirs();
            if (!isSuccess) {
                VolleyLog.e("initTempFile mkdirs fail。。。");
            }
        }

        mStoreFile = new File(storeFile, mStoreName);
        mTemporaryFile = new File(storeFile, mStoreName + ".tmp");
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Runs after handleResponse has filled the temp file. Success needs a completed read and a
        // readable, non-empty .tmp that can be renamed onto the target; the null result is never
        // used because deliverResponse reports mStoreFile.
        if (isCanceled()) {
            return Response.error(new VolleyError("Request was Canceled!"));
        } else if (mDownloadFailed) {
            return Response.error(new VolleyError("Download was interrupted!"));
        } else if (!mTemporaryFile.canRead() || mTemporaryFile.length() <= 0) {
            return Response.error(new VolleyError("Download temporary file was invalid!"));
        } else if (mTemporaryFile.renameTo(mStoreFile)) {
            return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
        } else {
            return Response.error(new VolleyError("Can't rename the download temporary file!"));
        }
    }

    @Override
    public void handleResponse(HttpResponse response) {
        // Cleared first, so a failure recorded for an earlier response does not carry over to this
        // one.
        mDownloadFailed = false;
        try {
            HttpEntity entity = response.getEntity();
            // The Apache entity gives a negative length when it is unknown; the code then
            // continues with that value.
            long fileSize = entity.getContentLength();
            if (fileSize <= 0) {
                VolleyLog.d("下载文件时，服务端未设置文件总长度。。。");
            }
            long downloadedSize = mTemporaryFile.length();
            boolean isSupportRange = DownloadHelper.isSupportRange(response);
            // After a resume the server sends only the rest of the file. With a 1000-byte .tmp and
            // a Content-Length of 500, fileSize becomes 1500 and the expected range is "bytes
            // 1000-1499".
            if (isSupportRange && mNeedBreakpoint) {
                //返回的总长度是剩余部分，而非完整的
                fileSize += downloadedSize;
                final String realRangeValue = DownloadHelper.getHeader(response,
                        "Content-Range");
                if (!TextUtils.isEmpty(realRangeValue)) {
                    final String assumeRangeValue = "bytes " + downloadedSize + "-"
                            + (fileSize - 1);
                    // It is a substring check, so a header such as "bytes 1000-1499/1500" passes.
                    // Any other range throws, and the catch below records it as a failed download.
                    if (TextUtils.indexOf(realRangeValue, assumeRangeValue) == -1) {
                        throw new IOException("Unexpected Content-Range: " + realRangeValue);
                    }
                }
            }

            /**
             * 如果说已经下载存在了并且文件大小已经完全加载完毕的话
             * 没有必要再次进行下载的版本
             */
            if (fileSize > 0 && mStoreFile.length() == fileSize) {
                // The finished target is moved to the .tmp name, so the rename in
                // parseNetworkResponse moves it back and reports success without reading the body.
                mStoreFile.renameTo(mTemporaryFile);
                if (mCallback != null) {
                    mCallback.postDownloadProgress(fileSize, fileSize);
                }
            } else {
                // Mode "rw" creates the .tmp if it does not exist.
                RandomAccessFile tmpFileRaf = new RandomAccessFile(mTemporaryFile, "rw");
                //根据实际返回情况断点续传
                if (isSupportRange && mNeedBreakpoint) {
                    // Appends after the bytes already saved.
                    tmpFileRaf.seek(downloadedSize);
                } else {
                    // The server did not honour the range, or no resume was asked for, so the old
                    // partial data is dropped and counting restarts at 0.
                    tmpFileRaf.setLength(0);
                    downloadedSize = 0;
                }

                try {
                    InputStream in = entity.getContent();
                    // 当设置了Gzip压缩后，需要使用GZIPInputStream进行解压
                    if (DownloadHelper.isGzipContent(response) && !(in instanceof GZIPInputStream)) {
                        in = new GZIPInputStream(in);
                    }
                    // The body is copied in 6 KB chunks, and a progress report follows each chunk.
                    int temp = 1024 * 6;
                    byte[] buffer = new byte[temp];
                    int offset;
                    while ((offset = in.read(buffer)) != -1) {
                        tmpFileRaf.write(buffer, 0, offset);
                        downloadedSize += offset;
                        if (mCallback != null) {
                            // fileSize may be 0 or negative when the length is unknown, so the
                            // callback can receive a total that is not positive.
                            mCallback.postDownloadProgress(fileSize, downloadedSize);
                        }
                        // Cancellation is checked only after a chunk has been written. The partial
                        // .tmp is kept, and parseNetworkResponse then returns the cancel error.
                        if (isCanceled()) {
                            if (mCallback != null) {
                                mCallback.postCancel(mStoreFile);
                            }
                            break;
                        }
                    }
                } finally {
                    try {
                        // Releases the rest of the entity. An error here is only logged, so it
                        // cannot hide an earlier exception.
                        entity.consumeContent();
                    } catch (Exception e) {
                        VolleyLog.v("Error occured when calling consumingContent");
                    }
                    tmpFileRaf.close();
                }
            }
        } catch (IOException e) {
            // The error is not rethrown; it is recorded so that parseNetworkResponse reports a
            // failure.
            mDownloadFailed = true;
            e.printStackTrace();
        }

    }

    @Override
    protected void deliverResponse(String response) {
        // The parsed value is ignored; success is reported with the target file path.
        if (mCallback != null) {
            mCallback.postSuccess(mStoreFile);
        }
    }

    /**
     * 返回错误回调
     */
    @Override
    public void deliverError(VolleyError error) {
        if (mCallback != null) {
            // The code stays -1 when the error carries no HTTP response, for example on a timeout.
            int code = -1;
            if (error.networkResponse != null) {
                code = error.networkResponse.statusCode;
            }
            mCallback.postFail(mStoreFile, code);
        }
    }

    @Override
    public Priority getPriority() {
        return Priority.NORMAL;
    }

    @Override
    public boolean getIsDownloadRequest(){
        return true;
    }
}
