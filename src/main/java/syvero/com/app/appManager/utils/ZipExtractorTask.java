/*
 * Reads the zip entry by entry on a background thread, creating directories and copying file
 * bodies under the out directory. It then passes a count to the callback on the main thread. The
 * count covers only files actually written, not directories or skipped entries, and an IOException
 * at any point replaces it with -1 even if some files were already written.
 */
package syvero.com.app.appManager.utils;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import syvero.com.app.appManager.bean.ICallbackZipExtract;

/**
 * 把 zip 解压到 out 目录，完成后回调解压出的文件数（失败为 -1）。replaceAll 为 false 时已有的文件不覆盖；
 * 包内指向 out 目录以外的条目不解压
 */
public class ZipExtractorTask extends AsyncTask<Void, Integer, Long> {

    private static final String TAG = "ZipExtractorTask";

    private final File mInput;
    private final File mOutput;
    private final Context mContext;
    private final boolean mReplaceAll;
    private final boolean mIsLoadHtml;
    private final int mType;
    private final ICallbackZipExtract mCallback;

    public ZipExtractorTask(String in, String out, Context context, boolean replaceAll, boolean isLoadHtml,
                            int type, ICallbackZipExtract callback) {
        this.mInput = new File(in);
        this.mOutput = new File(out);
        this.mContext = context;
        this.mReplaceAll = replaceAll;
        this.mIsLoadHtml = isLoadHtml;
        this.mType = type;
        this.mCallback = callback;
    }

    @Override
    protected Long doInBackground(Void... params) {
        long count = 0;
        ZipInputStream zis = null;
        try {
            // The trailing separator makes the prefix test exact: with out at /data/x, a path in
            // /data/x2 does not match /data/x/.
            String outRoot = mOutput.getCanonicalPath() + File.separator;
            zis = new ZipInputStream(new FileInputStream(mInput));
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = zis.getNextEntry()) != null) {
                File file = new File(mOutput, entry.getName());
                // Canonical paths resolve .. and links, so an entry named ../a.txt lands above out
                // and is skipped. An empty name resolves to out itself, which lacks the trailing
                // separator, and is skipped too.
                if (!file.getCanonicalPath().startsWith(outRoot)) {
                    LogUtils.e(TAG, "skip entry outside the target: %s", entry.getName());
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                if (file.exists() && !mReplaceAll) {
                    continue;
                }
                // A zip need not list parent directories before their files, so they are created
                // here.
                file.getParentFile().mkdirs();
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    int n;
                    // ZipInputStream returns -1 at the end of the current entry, not of the whole
                    // archive.
                    while ((n = zis.read(buf)) != -1) {
                        fos.write(buf, 0, n);
                    }
                } finally {
                    fos.close();
                }
                count++;
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "unzip %s: %s", mInput.getPath(), e.toString());
            count = -1;
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException ignored) {
                }
            }
        }
        return count;
    }

    @Override
    protected void onPostExecute(Long result) {
        if (mCallback != null) {
            mCallback.onCallBack(result);
        }
    }
}
