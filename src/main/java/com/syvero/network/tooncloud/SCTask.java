/*
 * Base for one file transfer: it holds the URL, local path, byte counters, state and server
 * response, and a shared HTTP client for subclasses. Its reference id, fixed in the constructor,
 * is the key the manager uses for both tasks and callbacks.
 */
package com.syvero.network.tooncloud;

import android.support.annotation.CallSuper;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public abstract class SCTask {
    /**
     * One client for all tasks; the 15-second connect limit fails unreachable hosts quickly, while
     * 50-minute read and write limits allow large files on slow links.
     */
    static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(50, TimeUnit.MINUTES)
            .writeTimeout(50, TimeUnit.MINUTES)
            .build();

    long mCurrentBytes;
    long mTotalBytes;
    String localPath;
    String response;
    State mState;
    int mProgress;
    String mUrl;
    int taskId;
    SCHandler mHandler;

    public static enum State {
        INIT, ING, PAUSE, FAILED, CANCEL, FINISH
    }

    public SCTask(String url, String localPath, SCHandler handler, boolean isUpload) {
        this.mHandler = handler;
        this.mUrl = url;
        this.localPath = localPath;
        this.taskId = getReferenceId(url, localPath, isUpload);
    }
    public abstract void execute();

    @CallSuper
    public void pause() {
        setState(State.PAUSE);
    }

    @CallSuper
    public void cancel() {
        setState(State.CANCEL);
    }

    synchronized void setState(State state) {
        mState = state;
    }

    void setResult(String response) {
        this.response = response;
    }

    public String getResult() {
        return response;
    }


    public int getReferenceId() {
        return taskId;
    }

    /**
     * Returns -1 for a null url. Uploads hash url plus localPath and downloads hash the url alone,
     * so the same url and path give different ids for an upload and a download; a null localPath
     * on upload is concatenated as the text null.
     */
    public static int getReferenceId(String url, String localPath, boolean isUpload) {
        if (url == null) {
            return -1;
        }
        if (isUpload) {
            return (url + localPath).hashCode();
        } else {
            return url.hashCode();
        }
    }

    /**
     * Consistent with equals: both use only mUrl and localPath, and equal tasks have equal string
     * hashes and thus equal sums.
     */
    @Override
    public int hashCode() {
        int hashcode = 0;
        if (mUrl != null) {
            hashcode = mUrl.hashCode();
        }
        if (localPath != null) {
            hashcode += localPath.hashCode();
        }
        return hashcode;
    }

    /**
     * Requires the exact same runtime class, so an SCUploadTask and an SCContinueUploadTask with
     * the same url and path are not equal.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        if (obj != null && obj.getClass() == this.getClass()) {
            SCTask tmp = (SCTask) obj;
            equal = TextUtils.equals(this.mUrl, tmp.mUrl) && TextUtils.equals(this.localPath, tmp.localPath);
        }
        return equal;
    }
}
