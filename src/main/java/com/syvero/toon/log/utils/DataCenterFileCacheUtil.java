/*
 * Keeps two append-only cache files, dev and opt, in the app cache directory and tracks how many
 * records each one holds. put appends "," plus the value, get reads the whole file back with the
 * leading comma removed, and getSize wraps that text in brackets and parses it as a JSON array to
 * count the entries. The counts live in fields of the single shared instance: the constructor
 * seeds them from disk, put increments them and clear resets them. Type 1001 selects the dev file
 * and 1002 the opt file; any other code is logged and rejected.
 */
package com.syvero.toon.log.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONArray;

/*
    缓存文件格式：每条数据以 "," + value 追加到文件末尾
    fileType：1001 对应 dev 文件，1002 对应 opt 文件
*/

public class DataCenterFileCacheUtil {
    private static final String TAG = "DataCenterFileCacheUtil";
    /**
     * Volatile, so the double-checked lock in getInstance hands other threads a fully constructed
     * instance.
     */
    private static volatile DataCenterFileCacheUtil mFileCacheUtil;

    private String cacheDir;
    private File devFile;
    private File optFile;

    private int devFileSize = 0;
    private int optFileSize = 0;

    private DataCenterFileCacheUtil(Context context) {
        this.cacheDir = context.getCacheDir().getAbsolutePath();
        this.devFile = new File(this.cacheDir, "dev");
        this.optFile = new File(this.cacheDir, "opt");
        // Counting both files at startup picks up records left by an earlier run; a missing or
        // empty file leaves its count at 0, because getSize returns -1 without storing it.
        getSize(1001);
        getSize(1002);
    }

    /**
     * Only the context from the first call is used; later calls return the existing instance and
     * ignore the argument.
     */
    public static DataCenterFileCacheUtil getInstance(Context context) {
        if (mFileCacheUtil == null) {
            synchronized (DataCenterFileCacheUtil.class) {
                if (mFileCacheUtil == null) {
                    mFileCacheUtil = new DataCenterFileCacheUtil(context);
                }
            }
        }
        return mFileCacheUtil;
    }

    // 去掉开头的逗号
    private String toJsonArray(@NonNull String data) {
        // Callers must pass a non-empty string, since substring(1) on an empty one throws; for
        // ",{"k":1},{"k":2}" this returns "{"k":1},{"k":2}".
        return data.substring(1);
    }

    /**
     * 获取缓存的数据条数
     *
     * @param fileType 文件类型
     * @return 数据条数，出错时返回 -1
     */
    public int getSize(int fileType) {
        int len = -1;
        // A zero count falls through to a full file read, so an empty cache is re-read on every
        // call; after clear the count is 0, so the next call also reads the file.
        if (fileType == 1001 && devFileSize != 0) {
            return devFileSize;
        }
        if (fileType == 1002 && optFileSize != 0) {
            return optFileSize;
        }
        String data = get(fileType);
        if (TextUtils.isEmpty(data)) {
            Log.e(TAG, "data isEmpty！");
            return len;
        }
        JSONArray jsonArray = null;
        try {
            // Stored values must be JSON items: the text {"k":1},{"k":2} becomes
            // [{"k":1},{"k":2}], which has length 2. If parsing fails, the file is deleted through
            // clear and -1 is returned.
            jsonArray = new JSONArray("[" + data + "]");
            len = jsonArray.length();
        } catch (Exception e) {
            e.printStackTrace();
            clear(fileType);
            return len;
        }
        if (fileType == 1001) {
            devFileSize = len;
        } else if (fileType == 1002) {
            optFileSize = jsonArray.length();
        } else {
            len = -1;
            Log.e(TAG, "fileType error");
        }
        return len;
    }

    public void put(int fileType, String value) {
        File file;
        if (fileType == 1001) {
            file = devFile;
        } else if (fileType == 1002) {
            file = optFile;
        } else {
            Log.e(TAG, "fileType error");
            return;
        }
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(file, true), 1024);
            // Only a separator is written, with no line break, so the file stays a single line of
            // comma-joined values.
            writer.write("," + value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.flush();
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The count goes up even when the write threw, so it can run ahead of what is on disk;
        // after clear it starts from 0, so the first put brings it to 1.
        if (fileType == 1001) {
            devFileSize ++;
        } else if (fileType == 1002) {
            optFileSize ++;
        }
    }

    public String get(int fileType) {
        File file;
        if (fileType == 1001) {
            file = devFile;
        } else if (fileType == 1002) {
            file = optFile;
        } else {
            Log.e(TAG, "fileType error");
            return null;
        }
        String result = null;
        if (!file.exists()) {
            Log.e(TAG, "!file.exists()");
            return result;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            StringBuilder sb = new StringBuilder();
            String list;
            // readLine strips line breaks, so any line break inside a stored value is lost when
            // the lines are joined.
            while ((list = reader.readLine()) != null) {
                sb.append(list);
            }
            // An existing but empty file gives null, the same result as a missing file.
            if (!TextUtils.isEmpty(sb.toString())) {
                result = toJsonArray(sb.toString());
            } else {
                Log.e(TAG, "readString error");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public void clear(int fileType) {
        File file;
        if (fileType == 1001) {
            file = devFile;
        } else if (fileType == 1002) {
            file = optFile;
        } else {
            Log.e(TAG, "fileType error");
            return;
        }
        // After the delete, the next put creates the file again, because FileWriter in append mode
        // creates a missing file.
        if (file.exists() && file.isFile()) {
            file.delete();
        }
        if (fileType == 1001) {
            devFile = new File(cacheDir, "dev");
            devFileSize = 0;
        } else if (fileType == 1002) {
            optFile = new File(cacheDir, "opt");
            optFileSize = 0;
        } else {
            Log.e(TAG, "fileType error");
        }
    }

}
