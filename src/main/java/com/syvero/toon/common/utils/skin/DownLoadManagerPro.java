/*
 * Queries the system DownloadManager by download id. One method gives the status, one tells
 * whether a status means the download is still in progress, and one gives the saved file's path.
 * Each query opens its own cursor, reads only the first row and closes it in a finally block,
 * including on the return paths.
 */
package com.syvero.toon.common.utils.skin;

import android.app.DownloadManager;
import android.database.Cursor;

/**
 * Reads the state of the system DownloadManager's downloads: the status of a download and the
 * local file it was saved to.
 */
public class DownLoadManagerPro {

    private final DownloadManager mDownloadManager;

    public DownLoadManagerPro(DownloadManager downloadManager) {
        mDownloadManager = downloadManager;
    }

    /**
     * The DownloadManager status of the download (e.g. STATUS_RUNNING), or -1 when there is no
     * such download.
     */
    public int getStatusById(long downloadId) {
        Cursor cursor = null;
        try {
            cursor = mDownloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the column is
                // missing; the close still runs.
                return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // -1 matches no DownloadManager status, so isDownloading(-1) is false.
        return -1;
    }

    /**
     * Whether the status is one of a download still going (running, waiting or paused).
     */
    public boolean isDownloading(int status) {
        return status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PAUSED
                || status == DownloadManager.STATUS_PENDING;
    }

    /**
     * The local file name of the download, or null.
     */
    public String getFileName(long downloadId) {
        Cursor cursor = null;
        try {
            cursor = mDownloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndex gives -1 when the column is absent; the local URI is then used
                // instead.
                int column = cursor.getColumnIndex("local_filename");
                if (column >= 0 && cursor.getString(column) != null) {
                    return cursor.getString(column);
                }
                String uri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                return uri == null ? null : android.net.Uri.parse(uri).getPath();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
