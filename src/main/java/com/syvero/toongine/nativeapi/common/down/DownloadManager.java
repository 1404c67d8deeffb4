/*
 * Keeps one Task per task id in a concurrent map and runs each download through OkHttp
 * asynchronously. add replaces any task with the same id and cancels its call; download then
 * starts a request that resumes from the current file length with a Range header. save streams the
 * response, appending on 206 and otherwise rewriting the file, and reports progress, completion or
 * failure to the listener. pause cancels the call but keeps the task and partial file, so a later
 * download(taskId) resumes; cancel removes the task and deletes the file.
 */
package com.syvero.toongine.nativeapi.common.down;

import android.text.TextUtils;

import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.common.net.request.util.OkHttpUtils;
import com.syvero.toongine.utils.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The pages' downloads by task id. A download starts when added; a paused one goes on from the
 * bytes it has (an HTTP range); a cancelled one is deleted.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Map<String, Task> tasks = new ConcurrentHashMap<>();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** Adds a download into filePath (named after the address when fileName is empty) and starts it. */
    public void add(String taskId, String url, String filePath, String fileName, DownloadListener listener) {
        // A null or empty fileName falls back to the name taken from the address.
        String name = TextUtils.isEmpty(fileName) ? FileHelper.getFileNameFormUrl(url) : fileName;
        Task task = new Task(url, new File(filePath, name), listener);
        Task old = tasks.put(taskId, task);
        // The replaced task's request is cancelled, and its onFailure then stays silent because
        // the call reports as cancelled.
        if (old != null && old.call != null) {
            old.call.cancel();
        }
        download(taskId);
    }

    public boolean isDownloading(String taskId) {
        Task task = tasks.get(taskId);
        // Counts as downloading only while a live, uncancelled call exists; after a pause or a
        // finished run, call is null.
        return task != null && task.call != null && !task.call.isCanceled();
    }

    public void download(final String taskId) {
        final Task task = tasks.get(taskId);
        if (task == null) {
            return;
        }
        File dir = task.file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // Bytes already on disk, say 4096 from a paused run, make the request ask for
        // "bytes=4096-"; with no file, the whole body is requested.
        final long done = task.file.exists() ? task.file.length() : 0;
        Request.Builder request = new Request.Builder().url(task.url);
        if (done > 0) {
            request.header("Range", "bytes=" + done + "-");
        }
        task.call = OkHttpUtils.getClient().newCall(request.build());
        task.call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Calls cancelled by pause, cancel or replacement end here too, and are not
                // reported as failures.
                if (!call.isCanceled()) {
                    task.call = null;
                    task.listener.onFaile(e.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    save(task, response, done);
                } catch (IOException e) {
                    if (!call.isCanceled()) {
                        task.listener.onFaile(e.toString());
                    }
                } finally {
                    response.close();
                    // The call is cleared only if it is still this one, so a newer call started by
                    // add or download is kept.
                    if (task.call == call) {
                        task.call = null;
                    }
                }
            }
        });
    }

    public void pause(ICallBackFunction function, String taskId) {
        Task task = tasks.get(taskId);
        if (task != null && task.call != null) {
            task.call.cancel();
            // Clearing the call marks the task as paused for isDownloading; the task stays in the
            // map and the file stays on disk.
            task.call = null;
            task.listener.onPause(function);
        }
    }

    public void cancel(ICallBackFunction function, String taskId) {
        Task task = tasks.remove(taskId);
        if (task != null) {
            if (task.call != null) {
                task.call.cancel();
            }
            // The file is deleted whether it is partial or complete.
            task.file.delete();
            task.listener.onCancel(function);
        }
    }

    private static void save(Task task, Response response, long done) throws IOException {
        // A non-2xx answer, such as 416 when the range starts past the end, is reported as a
        // failure and nothing is written.
        if (!response.isSuccessful()) {
            task.listener.onFaile("HTTP " + response.code());
            return;
        }
        // 206: the rest of the file; any other answer brings the whole file again.
        boolean append = response.code() == 206;
        // With 4096 bytes on disk, a 206 carrying 6000 bytes gives start 4096 and total 10096. A
        // 200 carrying 10096 bytes starts again at 0 and overwrites the file.
        long start = append ? done : 0;
        // If the length is unknown (-1) and nothing was on disk, total is -1 and no progress is
        // reported.
        long total = start + response.body().contentLength();
        byte[] buffer = new byte[8192];
        long written = start;
        try (InputStream in = response.body().byteStream();
             FileOutputStream out = new FileOutputStream(task.file, append)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                written += read;
                if (total > 0) {
                    // Progress includes bytes from earlier runs, so a resumed download starts at
                    // 4096/10096 ≈ 0.41 instead of 0.
                    task.listener.onProgress(written * 1.0f / total);
                }
            }
        }
        task.listener.onFinished();
    }

    private static final class Task {
        final String url;
        final File file;
        final DownloadListener listener;
        volatile Call call;

        Task(String url, File file, DownloadListener listener) {
            this.url = url;
            this.file = file;
            this.listener = listener;
        }
    }
}
