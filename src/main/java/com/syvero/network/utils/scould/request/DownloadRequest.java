/*
 * Downloads a URL with GET into a file whose name comes from the URL's hash code plus a given
 * suffix, and can resume a partial ".tmp" file. getHeaders sends a Range header based on the .tmp
 * length. handleResponse streams the body into the .tmp, stores the expected total in fileSize and
 * the number of bytes written in downloadSize. parseNetworkResponse compares those fields with the
 * .tmp length before renaming it onto the target, so handleResponse must run first. Outcomes reach
 * the optional DownloadCallback, which always receives the target file.
 */
package com.syvero.network.utils.scould.request;

import android.os.Environment;
import android.text.TextUtils;

import com.syvero.network.core.volley.AuthFailureError;
import com.syvero.network.core.volley.DefaultRetryPolicy;
import com.syvero.network.core.volley.NetworkResponse;
import com.syvero.network.core.volley.Request;
import com.syvero.network.core.volley.Response;
import com.syvero.network.core.volley.VolleyError;
import com.syvero.network.core.volley.VolleyLog;
import com.syvero.network.core.volley.toolbox.HttpHeaderParser;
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
 * @Description: 下载使用的request
 */
public class DownloadRequest extends Request<Void> {

    /*该的回调接口*/
    private DownloadCallback mCallback;
    /*最终的存储文件*/
    private File mStoreFile;
    /*是否需要断点续传*/
    private final boolean mNeedBreakpoint;
    /*临时的存储文件（用于断点下载）*/
    private File mTemporaryFile;
    /*15s 超时*/
    private static final int TIMEOUT_MS = 15000;
    /*默认重连次数[5]*/
    private static final int DEFAULT_MAX_RETRIES = 5;

    /**
     * Byte count at the end of the read loop, including bytes resumed from before.
     * parseNetworkResponse uses it only when fileSize is -1.
     */
    private long downloadSize;

    /**
     * Expected total length of the file. It is set to -1 for gzip bodies, whose decoded size
     * differs from Content-Length.
     */
    private long fileSize;

    public DownloadRequest(String url,String storeDir,String path,boolean needBreakpoint,DownloadCallback callback) {
        super(Request.Method.GET, url, null);
        mCallback = callback;
        mNeedBreakpoint = needBreakpoint;
        //下载请求，不使用Volley的缓存
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        initTempFile(url, storeDir, path);
    }

    /**
     * Overridden with an empty body, so nothing is done at this step for downloads.
     */
    @Override
    public void prepare() throws AuthFailureError {
        //Nothing to do
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> params;
        if (mNeedBreakpoint) {
            params = new HashMap<String, String>();
            // For example, a 4096-byte .tmp gives "bytes=4096-". In this case the headers from
            // super are not included.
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
    private void initTempFile(String url, String storeDir, String path) {
        File storeFile = null;
        if (TextUtils.isEmpty(storeDir)) {
            storeFile = Environment.getDownloadCacheDirectory();
        } else {
            storeFile = new File(storeDir);
        }
        // Only a path that does not exist leads to mkdirs, and a failure is only logged.
        if (!storeFile.exists()) {
            boolean isSuccess = storeFile.mkdirs();
            if (!isSuccess) {
                VolleyLog.e("initTempFile mkdirs fail。。。");
            }
        }

        // A URL hash of 12345 and the path ".apk" give "12345.apk" and "12345.apk.tmp". A negative
        // hash keeps its minus sign.
        String name = String.valueOf(url.hashCode()) + path;

        mStoreFile = new File(storeFile, name);
        mTemporaryFile = new File(storeFile, name + ".tmp");
    }

    @Override
    protected Response<Void> parseNetworkResponse(NetworkResponse response) {
        if (isCanceled()) {
            return Response.error(new VolleyError("Request was Canceled!"));
        } else if (!mTemporaryFile.canRead() || (!(mTemporaryFile.length() == fileSize) && !(fileSize == -1 && downloadSize == mTemporaryFile.length()))) {
            return Response.error(new VolleyError("Download temporary file was invalid!"));
        } else if (mTemporaryFile.renameTo(mStoreFile)) {
            return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
        } else {
            return Response.error(new VolleyError("Can't rename the download temporary file!"));
        }
    }

    @Override
    public void handleResponse(HttpResponse response) {
        try {
            HttpEntity entity = response.getEntity();
            // The Apache entity gives a negative length when it is unknown. Such a value fails the
            // length check in parseNetworkResponse unless it is exactly -1.
            fileSize = entity.getContentLength();
            if (fileSize <= 0) {
                VolleyLog.d("下载文件时，服务端未设置文件总长度。。。");
            }
            long downloadedSize = mTemporaryFile.length();
            boolean isSupportRange = DownloadHelper.isSupportRange(response);
            // With a 1000-byte .tmp and 500 bytes remaining, fileSize becomes 1500 and the
            // expected range is "bytes 1000-1499".
            if (isSupportRange && mNeedBreakpoint) {
                //返回的总长度是剩余部分，而非完整的
                fileSize += downloadedSize;
                final String realRangeValue = DownloadHelper.getHeader(response,
                        "Content-Range");
                if (!TextUtils.isEmpty(realRangeValue)) {
                    final String assumeRangeValue = "bytes " + downloadedSize + "-"
                            + (fileSize - 1);
                    if (TextUtils.indexOf(realRangeValue, assumeRangeValue) == -1) {
                        // This is not an IOException, so the catch below does not handle it and it
                        // propagates out of handleResponse.
                        throw new IllegalStateException("The Content-Range Header is invalid "
                                + "Assume[" + assumeRangeValue
                                + "] vs Real[" + realRangeValue
                                + "], please remove the temporary file [" + mTemporaryFile
                                + "].");
                    }
                }
            }

            /**
             * 如果说已经下载存在了并且文件大小已经完全加载完毕的话
             * 没有必要再次进行下载的版本
             */
            if (fileSize > 0 && mStoreFile.length() == fileSize) {
                // Moves the complete target to the .tmp name, so the length check and rename in
                // parseNetworkResponse succeed without copying.
                mStoreFile.renameTo(mTemporaryFile);
                if (mCallback != null) {
                    mCallback.postDownloadProgress(fileSize, fileSize);
                }
            } else {
                RandomAccessFile tmpFileRaf = new RandomAccessFile(mTemporaryFile, "rw");
                //根据实际返回情况断点续传
                if (isSupportRange && mNeedBreakpoint) {
                    // Resumes writing at the end of the saved bytes.
                    tmpFileRaf.seek(downloadedSize);
                } else {
                    // Truncates the .tmp and restarts the count at 0 when no resume applies.
                    tmpFileRaf.setLength(0);
                    downloadedSize = 0;
                }

                try {
                    InputStream in = entity.getContent();
                    // 当设置了Gzip压缩后，需要使用GZIPInputStream进行解压
                    if (DownloadHelper.isGzipContent(response)) {
                        // 压缩后的长度与解压后的文件长度不同，按未知长度处理
                        fileSize = -1;
                        // Skips wrapping when the stream is already a GZIPInputStream, so the data
                        // is not decoded twice.
                        if (!(in instanceof GZIPInputStream)) {
                            in = new GZIPInputStream(in);
                        }
                    }
                    int temp = 1024 * 6;
                    byte[] buffer = new byte[temp];
                    int offset;
                    // Copies the body in 6 KB chunks and reports progress after each one.
                    while ((offset = in.read(buffer)) != -1) {
                        tmpFileRaf.write(buffer, 0, offset);
                        downloadedSize += offset;
                        if (mCallback != null) {
                            mCallback.postDownloadProgress(fileSize, downloadedSize);
                        }
                        // After a cancel the loop stops and the partial .tmp is kept;
                        // parseNetworkResponse then returns the cancel error.
                        if (isCanceled()) {
                            if (mCallback != null) {
                                mCallback.postCancel(mStoreFile);
                            }
                            break;
                        }
                    }
                    // Also set after a cancel. It is not set on the path that skips an already
                    // complete target.
                    this.downloadSize = downloadedSize;

                } finally {
                    try {
                        // Errors here are only logged, so the .tmp is still closed.
                        entity.consumeContent();
                    } catch (Exception e) {
                        VolleyLog.v("Error occured when calling consumingContent");
                    }
                    tmpFileRaf.close();
                }
            }
        } catch (IOException e) {
            // The IOException is swallowed, and parseNetworkResponse still judges the result by
            // the .tmp length.
            e.printStackTrace();
        }
    }

    @Override
    protected void deliverResponse(Void response) {
        if (mCallback != null) {
            // Success always reports the target file, never the .tmp.
            mCallback.postSuccess(mStoreFile);
        }
    }

    /**
     * 返回错误回调
     */
    @Override
    public void deliverError(VolleyError error) {
        if (mCallback != null) {
            // The code is -1 when the error has no HTTP response.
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
    public boolean getIsDownloadRequest() {
        return true;
    }
}
