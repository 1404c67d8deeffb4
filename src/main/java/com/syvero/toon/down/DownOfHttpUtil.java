/*
 * The public method checks its input and any finished file on the caller's thread, then hands the
 * transfer to ThreadPool. download() reads the saved byte count and asks the server for the rest
 * with a Range header. It appends to the file and stores the new count after every chunk. A record
 * in the table marks an unfinished file and is removed once all bytes are written, so a failed
 * transfer keeps its record for the next call.
 */
package com.syvero.toon.down;

import android.os.Environment;
import android.text.TextUtils;

import com.syvero.db.dao.entity.DownInfo;
import com.syvero.toon.common.utils.ThreadPool;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file over HTTP into a folder of the external storage, on a pool thread. The
 * progress is kept in the downinfo table (DownDBManager), so a download that stopped half way
 * goes on from the bytes it already has.
 */
public class DownOfHttpUtil {

    private static final int TIMEOUT = 15000;

    public interface downLoadCallBack {
        /**
         * @param url  the url that was downloaded
         * @param path the local path of the file
         */
        void LoadSuccess(String url, String path);

        void LoadFail();

        /** Percent done, 0 to 100. */
        void showProgress(int progress);
    }

    /**
     * @param url       下载的url
     * @param fileName  下载文件命名
     * @param localPath 下载文件在外部存储中的目录，例如 "/toon/startPage/"
     * @param isReplace true: download again even when the file is there
     * @param callBack  结果回调（在下载线程中）
     */
    public void getDownFileLocalPath(final String url, final String fileName, final String localPath,
                                     final boolean isReplace, final downLoadCallBack callBack) {
        // Fails at once on the caller's thread; callBack must not be null.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
            callBack.LoadFail();
            return;
        }
        final File dir = new File(Environment.getExternalStorageDirectory().getPath(), localPath == null ? "" : localPath);
        final File file = new File(dir, fileName);
        // An existing file with no record is taken as complete. With isReplace set, or with a
        // record left by an unfinished download, the call goes on to download().
        if (file.exists() && !isReplace && !DownDBManager.getInstance().IsFeedIdExist(url)) {
            callBack.LoadSuccess(url, file.getPath());
            return;
        }
        // Success and failure are both reported on the pool thread, like progress.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (download(url, dir, file, isReplace, callBack)) {
                    callBack.LoadSuccess(url, file.getPath());
                } else {
                    callBack.LoadFail();
                }
            }
        });
    }

    private boolean download(String url, File dir, File file, boolean isReplace, downLoadCallBack callBack) {
        DownDBManager dbManager = DownDBManager.getInstance();
        DownInfo record = dbManager.queryDownData(url);
        long start = record == null || record.getNow() == null ? 0 : record.getNow();
        // Restarts when the file is shorter than the saved count; for example, 5000 bytes saved
        // but only 3000 on disk.
        if (isReplace || record == null || !file.exists() || file.length() < start) {
            // nothing to go on from
            start = 0;
            file.delete();
        }
        HttpURLConnection connection = null;
        RandomAccessFile out = null;
        InputStream in = null;
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                return false;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (start > 0) {
                connection.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                // the server sends the whole file: start over
                start = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                // Any other status, such as 416, counts as a failure and leaves the record in
                // place.
                return false;
            }
            // For a 206 the content length covers only the rest; for example, start 1000 plus 4000
            // remaining gives 5000.
            long length = start + connection.getContentLength();
            if (start == 0) {
                // A fresh start replaces any old record with one for the full length.
                dbManager.deleteInfo(url);
                DownInfo info = new DownInfo();
                info.setUrl(url);
                info.setStart(0);
                info.setNow(0);
                info.setLength(length);
                dbManager.insertInfo(url, info);
            }
            out = new RandomAccessFile(file, "rw");
            // Cuts the file at start, dropping bytes past the saved count; on a 200 this empties
            // the file before the body is written.
            out.setLength(start);
            out.seek(start);
            in = connection.getInputStream();
            byte[] buffer = new byte[8192];
            long now = start;
            int lastProgress = -1;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                now += read;
                // Saved after each chunk, so a broken transfer resumes at the last written byte;
                // the count is narrowed to int when stored.
                dbManager.updateInfo(url, (int) now);
                int progress = length > 0 ? (int) (now * 100 / length) : 0;
                // Reported only when the whole percent changes; for example, 2500 of 5000 bytes
                // gives 50, reported once.
                if (progress != lastProgress) {
                    lastProgress = progress;
                    callBack.showProgress(progress);
                }
            }
            // Without the record, the next call with isReplace false returns the file at once.
            dbManager.deleteInfo(url);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // The record stays, so a later call resumes from the saved count.
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
