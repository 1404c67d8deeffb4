/*
 * Tracks running file transfers and fans their lifecycle events out to registered callbacks, keyed
 * by an integer reference id. The start methods derive that id with SCTask.getReferenceId, skip
 * the start if a task with that id is already in mTaskMap, and otherwise store the task and queue
 * it on the executor. Each task reports back through the shared handler, which is built around
 * taskListener. Every terminal event (pause, finish, cancel, fail) removes the task from mTaskMap
 * and empties its callback list, so callers must register again after a restart.
 */
package com.syvero.network.tooncloud;

import android.util.SparseArray;

import com.syvero.network.tooncloud.base.ContinueTaskRecord;
import com.solvotec.logger.log.ToonLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;

abstract class SCManager {
    private static final String TAG = SCManager.class.getSimpleName();

    /**
     * Receives task events and forwards each one to every callback registered for the task's
     * reference id; events for an id with no registered list are dropped silently.
     */
    private SCTaskListener taskListener = new SCTaskListener() {

        // Start and progress are not terminal, so the task stays in mTaskMap and the callback list
        // is kept for later events.
        @Override
        public void onStart(SCTask task) {
            int reference_id = task.getReferenceId();
            List<FileTransferCallback> callbacks = mCallbackMap.get(reference_id);
            if (callbacks != null) {
                for (FileTransferCallback callback:callbacks) {
                    callback.onStart(reference_id);
                }
            }
        }

        @Override
        public void onProgress(SCTask task) {
            int reference_id = task.getReferenceId();
            List<FileTransferCallback> callbacks = mCallbackMap.get(reference_id);
            if (callbacks != null) {
                for (FileTransferCallback callback:callbacks) {
                    callback.onProgress(reference_id, task.mCurrentBytes, task.mTotalBytes);
                }
            }
        }

        // A paused task leaves mTaskMap, so a later startUpload or startDownload with the same
        // inputs creates a fresh task instead of being skipped.
        @Override
        public void onPause(SCTask task) {
            int reference_id = task.getReferenceId();
            mTaskMap.remove(reference_id);
            List<FileTransferCallback> callbacks = mCallbackMap.get(reference_id);
            if (callbacks != null) {
                for (FileTransferCallback callback: callbacks) {
                    callback.onPause(reference_id);
                }
                // Clearing rather than removing leaves an empty list in mCallbackMap, which
                // registerListener reuses for the same id.
                callbacks.clear();
            }
        }

        @Override
        public void onFinish(SCTask task) {
            int reference_id = task.getReferenceId();
            mTaskMap.remove(reference_id);
            // Only a successful finish is reported to ContinueTaskRecord; pause, cancel and
            // failure leave its record for this id untouched.
            ContinueTaskRecord.finishTask(reference_id);
            List<FileTransferCallback> callbacks = mCallbackMap.get(reference_id);
            if (callbacks != null) {
                for (FileTransferCallback callback: callbacks) {
                    callback.onFinish(reference_id, task.getResult());
                }
                callbacks.clear();
            }

            // The two branches test different types: a finish counts as an upload for either
            // upload task class, while a failure below counts as a download only for
            // SCDownloadTask.
            if (task instanceof SCUploadTask || task instanceof SCContinueUploadTask) {
                ToonLog.log_d(TAG, "上传成功 ---->url=" + task.mUrl);
            } else {
                ToonLog.log_d(TAG, "下载成功 ---->url=" + task.mUrl);
            }
        }

        @Override
        public void onCancel(SCTask task) {
            int reference_id = task.getReferenceId();
            mTaskMap.remove(reference_id);
            List<FileTransferCallback> callbacks = mCallbackMap.get(reference_id);
            if (callbacks != null) {
                for (FileTransferCallback callback: callbacks) {
                    callback.onCancel(reference_id);
                }
                callbacks.clear();
            }
        }

        @Override
        public void onFail(SCTask task) {
            int reference_id = task.getReferenceId();
            mTaskMap.remove(reference_id);
            List<FileTransferCallback> callbacks = mCallbackMap.get(reference_id);
            if (callbacks != null) {
                for (FileTransferCallback callback: callbacks) {
                    callback.onFail(reference_id);
                }
                callbacks.clear();
            }

            if (task instanceof SCDownloadTask) {
                ToonLog.log_d(TAG, "下载失败 ---->url=" + task.mUrl);
            } else {
                ToonLog.log_d(TAG, "上传失败 ---->url=" + task.mUrl);
            }
        }

        @Override
        public void onDetailFail(SCTask task, int errorCode) {
            int reference_id = task.getReferenceId();
            mTaskMap.remove(reference_id);
            List<FileTransferCallback> callbacks = mCallbackMap.get(reference_id);
            if (callbacks != null) {
                for (FileTransferCallback callback: callbacks) {
                    callback.onDetailFail(reference_id, errorCode, task.getResult());
                }
                callbacks.clear();
            }

            if (task instanceof SCDownloadTask) {
                ToonLog.log_d(TAG, "下载失败 ---->url=" + task.mUrl);
            } else {
                ToonLog.log_d(TAG, "上传失败 ---->url=" + task.mUrl);
            }
        }
    };
    /**
     * Passed into every task this manager creates, so all task events come back through
     * taskListener.
     */
    private SCHandler mHandler = new SCHandler(taskListener);
    /**
     * Holds only tasks that have been started and have not yet paused, finished, been cancelled or
     * failed; the start methods use it to avoid running two tasks with the same id.
     */
    private SparseArray<SCTask> mTaskMap = new SparseArray<>();
    /**
     * A single worker thread, so task.execute calls run one at a time in the order they were
     * queued.
     */
    Executor mExecutor = new ScheduledThreadPoolExecutor(1);
    /**
     * Callback lists per reference id; a list may exist before its task starts, since callers can
     * register with an id computed in advance.
     */
    private SparseArray<List<FileTransferCallback>> mCallbackMap = new SparseArray<>();

    /**
     * Null callbacks are ignored, and the contains check keeps the same callback from being added
     * twice and so notified twice per event.
     */
    public void registerListener(int reference_id, FileTransferCallback callback) {
        if (callback != null) {
            List<FileTransferCallback> callbacks = mCallbackMap.get(reference_id);
            if (callbacks == null) {
                callbacks = new ArrayList<>();
                mCallbackMap.put(reference_id, callbacks);
            }
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    /**
     * Removes one callback for the id; unknown ids and null callbacks are no-ops.
     */
    public void unRegisterListener(int reference_id, FileTransferCallback callback) {
        if (callback != null) {
            List<FileTransferCallback> callbacks = mCallbackMap.get(reference_id);
            if (callbacks != null) {
                callbacks.remove(callback);
            }
        }
    }

    /**
     * Returns -1 without starting anything when url or lcoalPath is null or no file exists at
     * lcoalPath, so the caller must create the target file first.
     */
    public int startDownload(String url, String lcoalPath, String stoken) {
        int reference_id = -1;
        if (url != null && lcoalPath != null && new File(lcoalPath).exists()) {
            // Download ids hash only the URL, so a second request for a URL that is still
            // downloading gets the running task's id and starts nothing, even with a different
            // local path.
            reference_id = SCTask.getReferenceId(url, lcoalPath, false);
            SCTask task = mTaskMap.get(reference_id);
            if (task == null) {
                SCDownloadTask downloadTask = new SCDownloadTask(url, lcoalPath, stoken, mHandler);
                execute(downloadTask);
            }
        }
        return reference_id;
    }

    /**
     * Same rules as startDownload, but the id also includes the local path, so one file can be
     * uploaded to different URLs in parallel.
     */
    public int startUpload(String url, String lcoalPath, String stoken, boolean isBlock) {
        int reference_id = -1;
        if (url != null && lcoalPath != null && new File(lcoalPath).exists()) {
            reference_id = SCTask.getReferenceId(url, lcoalPath, true);
            SCTask task = mTaskMap.get(reference_id);
            if (task == null) {
                // isBlock picks the continue-upload task type; both task types produce the same id
                // for the same url and path.
                if (isBlock) {
                    SCContinueUploadTask uploadTask = new SCContinueUploadTask(url, lcoalPath, stoken, mHandler);
                    execute(uploadTask);
                } else {
                    SCUploadTask uploadTask = new SCUploadTask(url, lcoalPath, stoken, mHandler);
                    execute(uploadTask);
                }
            }
        }
        return reference_id;
    }

    private void execute(final SCTask task) {
        // The task is stored before it is queued, so a start request arriving while it waits in
        // the executor already finds it and does not create a duplicate.
        mTaskMap.put(task.getReferenceId(), task);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                task.execute();
            }
        });
    }

    /**
     * Does nothing for an id that is not running, for example one that has already finished; the
     * task's own pause decides how the transfer stops.
     */
    public synchronized void pause(int taskId) {
        SCTask task = mTaskMap.get(taskId);
        if (task != null) {
            task.pause();
        }
    }

    /**
     * Like pause, this is a no-op for unknown ids and relies on the task to report the cancel
     * event that removes it from mTaskMap.
     */
    public void cancel(int taskId) {
        SCTask task = mTaskMap.get(taskId);
        if (task != null) {
            task.cancel();
        }
    }
}
