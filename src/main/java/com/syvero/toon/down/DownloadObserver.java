/*
 * Watches DownloadManager content for one download id and, on each change notification, reads that
 * download's id, status, source URI, local location and byte counts into a DownLoadBean. The bean
 * goes to the supplied handler as a message with what 100, the code DownLoadFileUtils dispatches
 * to showProgress. Because the same handler is passed to ContentObserver, onChange runs on that
 * handler's thread.
 */
package com.syvero.toon.down;

import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

public class DownloadObserver extends ContentObserver {

    private DownloadManager mDownloadManager;

    private Handler mHandler;
    private Context mContext;

    /**
     * Reassigned and closed within each onChange, never kept open between calls.
     */
    private Cursor cursor;
    private DownloadManager.Query query;

    /**
     * Creates a content observer.  *
     * @param handler The handler to run {@link #onChange} on, or null if none.
     */
    public DownloadObserver(Handler handler, Context context,long downLoadId) {
        super(handler);
        this.mHandler = handler;
        mContext = context;
        mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        // Built once with the id filter and reused by every onChange.
        query = new DownloadManager.Query().setFilterById(downLoadId);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        boolean isDownloading = true;
        long id = 0 ;
        int status = 0;
        String local_uri; // 本地url地址
        long bytes_so_far; // 已经下载的字节数
        long total_size; // 下载的总字节数
        String uri;
        // Queries the status once per change notification on the handler's thread and posts it;
        // later changes to the download trigger further calls, so the handler thread is never
        // blocked while the download is paused or pending.
        while (isDownloading) {

            cursor = mDownloadManager.query(query);
            // 这里的work thread和handler是一道的，因此不用担心并发的问题，就算这样做性能很不好
            if (!cursor.moveToFirst()) {
                // No row means DownloadManager no longer has this download, so no message is
                // posted.
                cursor.close();
                return;
            }

            id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
            status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));

            // Same version split as the completion receiver: from Android N the bean carries a
            // local URI, before it a file path.
            if (android.os.Build.VERSION.SDK_INT>= android.os.Build.VERSION_CODES.N) {
                local_uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            } else {
                local_uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
            }

            bytes_so_far = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            // DownloadManager reports -1 for the total size while it is still unknown.
            total_size = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

            // Successful and failed are the terminal states checked here.
            if(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL
                    || status == DownloadManager.STATUS_FAILED){
                isDownloading = false;
            }
            cursor.close();
            DownLoadBean downLoadBean = new DownLoadBean();
            downLoadBean.setDownLoadId(id);
            downLoadBean.setDownloadedSize(bytes_so_far);
            downLoadBean.setTotalSize(total_size);
            downLoadBean.setDownStatus(status);
            downLoadBean.setUrl(uri);
            downLoadBean.setLocalPath(local_uri);
            // obtainMessage takes a pooled message already targeted at mHandler; what 100 and the
            // bean are the fields DownLoadFileUtils' handler reads.
            Message message = mHandler.obtainMessage();
            message.what = 100;
            message.obj = downLoadBean;
            mHandler.sendMessage(message);
            break;
        }
    }
}
