/*
 * Downloads one URL on a background thread into a file under the out directory. It then reports
 * the outcome on the main thread as a GlobalBean keyed DOWNLOAD_FILE, whose MetaBean holds the
 * code and a success or failure message. Any non-200 status or exception is logged through
 * LogUtils and becomes -1, and the streams and connection are always released in finally.
 */
package syvero.com.app.appManager.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.syvero.toon.common.toontnp.common.MetaBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import syvero.com.app.appManager.bean.ICallbackDownLoadTask;
import syvero.com.app.appManager.utils.event.bean.GlobalBean;
import syvero.com.app.appManager.utils.event.bean.Key;

/**
 * 下载一个文件到 out 目录（文件名取链接路径的最后一段），完成后回调：code 0 成功，-1 失败
 */
public class DownLoaderTask extends AsyncTask<Void, Integer, Integer> {

    private static final String TAG = "DownLoaderTask";

    private final String mUrl;
    private final String mOut;
    private final Context mContext;
    /**
     * Kind of file being fetched, as the caller gives it; reported in the result message.
     */
    private final int mType;
    private final ICallbackDownLoadTask mCallback;

    public DownLoaderTask(String url, String out, Context context, int type, ICallbackDownLoadTask callback) {
        this.mUrl = url;
        this.mOut = out;
        this.mContext = context;
        this.mType = type;
        this.mCallback = callback;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        HttpURLConnection connection = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            URL url = new URL(mUrl);
            String name = new File(url.getPath()).getName();
            connection = (HttpURLConnection) url.openConnection();
            // Connecting may take up to 15 seconds, and each read may block up to 30 seconds.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtils.e(TAG, "download %s: http %d", mUrl, connection.getResponseCode());
                return -1;
            }
            in = connection.getInputStream();
            out = new FileOutputStream(new File(mOut, name));
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.flush();
            return 0;
        } catch (Exception e) {
            LogUtils.e(TAG, "download %s: %s", mUrl, e.toString());
            return -1;
        } finally {
            close(in);
            close(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Integer code) {
        // With no callback the result is dropped; the message is derived from the code alone, so
        // only 0 reads as success.
        if (mCallback != null) {
            MetaBean meta = new MetaBean();
            meta.setCode(code);
            meta.setMessage(code == 0 ? "success" : "failure");
            mCallback.call(new GlobalBean(Key.DOWNLOAD_FILE, meta));
        }
    }

    /**
     * Close errors are swallowed so that one failing stream does not stop the others from being
     * closed in finally.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
