/*
 * Downloads mUrl into localPath and uses a Range header to ask only for the bytes past those
 * already in the file, so an interrupted download can continue. execute goes ahead only when the
 * target file already exists. realDownloadFile enqueues one GET with the stoken header, and the
 * callback writes the body either through a RandomAccessFile seeked to the end (on 206) or through
 * a FileOutputStream that rewrites the file (on 200). Pause and cancel both cancel mRequestCall;
 * the task state tells the two apart when the call ends.
 */
package com.syvero.network.tooncloud;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <p>title:</p>
 * <p>Description:通过sc下载</p>
 */
class SCDownloadTask extends SCTask {

    private Call mRequestCall;
    private String mToken;

    public SCDownloadTask(String url, String savePath, String token, SCHandler handler) {
        super(url, savePath, handler, false);
        this.mToken = token;
    }

    @Override
    public void execute() {
        // A task cancelled before it runs reports cancel without using the network.
        if (mState == State.CANCEL) {
            mHandler.sendCancelEvent(this);
            return;
        }
        File saveFile = new File(localPath);
        // A missing save file gives a fail event, so the file must exist beforehand; an empty file
        // leads to Range bytes=0-.
        if (saveFile.exists()) {
            realDownloadFile(mUrl, saveFile);
        } else {
            mHandler.sendFailEvent(this);
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (mRequestCall != null) {
            mRequestCall.cancel();
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        if (mRequestCall != null) {
            mRequestCall.cancel();
        }
    }

    private void realDownloadFile(String url, final File saveFile) {
        // A null token gives a detail failure with code -1 before any request is made.
        if (mToken == null) {
            mHandler.sendDetailFailEvent(SCDownloadTask.this, -1);
            return;
        }
        // For example, with 4,096 bytes already on disk the header is bytes=4096-.
        Request request = new Request.Builder()
                .get()
                .url(url)
                .addHeader("stoken", mToken)
                .addHeader("Range", "bytes=" + saveFile.length() + "-")
                .build();
        mRequestCall = client.newCall(request);
        mRequestCall.enqueue(new Callback() {

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Cancel is checked before isCanceled, because cancel also cancels the call; a
                // canceled call in any other state is treated as a pause.
                if (mState == State.CANCEL) {
                    mHandler.sendCancelEvent(SCDownloadTask.this);
                    return;
                }
                if (call.isCanceled()) {
                    // Paused: the state set by pause() is kept.
                    mHandler.sendPauseEvent(SCDownloadTask.this);
                    return;
                }
                setState(State.FAILED);
                mHandler.sendFailEvent(SCDownloadTask.this);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                int httpCode = response.code();
                if (httpCode == HttpURLConnection.HTTP_OK || httpCode == HttpURLConnection.HTTP_PARTIAL) {
                    InputStream is = null;
                    byte[] buf = new byte[4096];
                    FileOutputStream fos = null;
                    RandomAccessFile randomAccessFile = null;
                    try {
                        // contentLength covers only this response body, and OkHttp reports -1 when
                        // the length is unknown.
                        long total = response.body().contentLength();
                        mTotalBytes = total;
                        long current = 0;
                        is = response.body().byteStream();
                        if (httpCode == HttpURLConnection.HTTP_PARTIAL) {
                            // 断点续传：从已有文件末尾继续写
                            randomAccessFile = new RandomAccessFile(saveFile, "rw");
                            current = saveFile.length();
                            // For example, 4,096 bytes on disk plus a 10,000-byte partial body
                            // gives mTotalBytes 14,096, with progress starting from 4,096.
                            mTotalBytes += current;
                            randomAccessFile.seek(current);
                        } else {
                            // On 200 the server sent the whole file, so the file is truncated and
                            // written again from byte 0.
                            fos = new FileOutputStream(saveFile);
                        }
                        int len = 0;
                        // A progress event follows each read of up to 4,096 bytes.
                        while ((len = is.read(buf)) > 0) {
                            current += len;
                            if (httpCode == HttpURLConnection.HTTP_PARTIAL) {
                                randomAccessFile.write(buf, 0, len);
                            } else {
                                fos.write(buf, 0, len);
                            }
                            mCurrentBytes = current;
                            mHandler.sendProgressEvent(SCDownloadTask.this, mCurrentBytes);
                        }
                        setState(State.FINISH);
                        mHandler.sendFinishEvent(SCDownloadTask.this);
                    } catch (IOException e) {
                        // Cancelling the call while the body is read throws an IOException; this
                        // check turns it into a cancel event instead of a failure, and a pause
                        // into a pause event that keeps the state set by pause().
                        if (mState == State.CANCEL) {
                            setState(State.CANCEL);
                            mHandler.sendCancelEvent(SCDownloadTask.this);
                        } else if (call.isCanceled()) {
                            mHandler.sendPauseEvent(SCDownloadTask.this);
                        } else {
                            setState(State.FAILED);
                            mHandler.sendFailEvent(SCDownloadTask.this);
                        }
                    } finally {
                        // All three are closed however the loop ended; only one of fos and
                        // randomAccessFile is ever opened.
                        if (is != null) {
                            is.close();
                        }

                        if (fos != null) {
                            fos.close();
                        }
                        if (randomAccessFile != null) {
                            randomAccessFile.close();
                        }
                    }
                } else {
                    // Any status other than 200 or 206 fails.
                    setState(State.FAILED);
                    mHandler.sendFailEvent(SCDownloadTask.this);
                    response.close();
                }
            }
        });
    }
}
