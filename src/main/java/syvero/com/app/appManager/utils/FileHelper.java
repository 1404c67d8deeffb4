/*
 * Gathers static file helpers used around the stream directory in the app's private files area:
 * existence checks, recursive delete, UTF-8 text read and write, stream copy, MD5 hashing and
 * JSON-to-map conversion. I/O failures are logged through LogUtils and turned into null, false or
 * nothing rather than thrown; only toHashMap lets its exception out. All streams go through the
 * private close helper in finally blocks.
 */
package syvero.com.app.appManager.utils;

import com.syvero.toon.common.utils.AppContextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 轻应用文件的读写：应用包（manifest、zip、解压后的 html）放在应用私有目录下的 stream 目录
 */
public class FileHelper {

    private static final String STREAM_DIR = "stream";

    /**
     * 轻应用文件的根目录（不存在时创建）
     */
    public static String getStreamDir() {
        // The app context comes from AppContextUtils, and the absolute path is returned whether or
        // not mkdirs succeeded.
        File dir = new File(AppContextUtils.getAppContext().getFilesDir(), STREAM_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static boolean isExist(String path) {
        // A null path reads as absent instead of throwing.
        return path != null && new File(path).exists();
    }

    /**
     * 是否为存在的普通文件（不是目录）
     */
    public static boolean isNormalFile(String path) {
        return path != null && new File(path).isFile();
    }

    /**
     * 建一级目录
     */
    public static void mkDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // mkdir creates only the last level: for a/b/c with a/b missing, nothing is created
            // and the failure is not reported.
            dir.mkdir();
        }
    }

    /**
     * 删除文件或整个目录
     */
    public static void delPath(String path) {
        if (path == null) {
            return;
        }
        delete(new File(path));
    }

    private static void delete(File file) {
        // Children go first because File.delete removes only empty directories. listFiles returns
        // null when the directory can't be read, and the final delete then fails silently.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        file.delete();
    }

    /**
     * 按 UTF-8 读出整个文件，读不到时为 null
     */
    public static String readFileByChars(String path) {
        Reader reader = null;
        try {
            reader = new InputStreamReader(new FileInputStream(path), "UTF-8");
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[1024];
            int n;
            while ((n = reader.read(buf)) != -1) {
                sb.append(buf, 0, n);
            }
            // An empty file gives an empty string, not null; null comes only from an IOException,
            // such as a missing file.
            return sb.toString();
        } catch (IOException e) {
            LogUtils.e("FileHelper", "%s", e.toString());
            return null;
        } finally {
            close(reader);
        }
    }

    /**
     * 新建（覆盖）文件并按 UTF-8 写入内容
     */
    public static void writeNewFile(String path, String content) {
        Writer writer = null;
        try {
            // false truncates any existing file, and a null content leaves it empty.
            writer = new OutputStreamWriter(new FileOutputStream(path, false), "UTF-8");
            writer.write(content == null ? "" : content);
        } catch (IOException e) {
            LogUtils.e("FileHelper", "%s", e.toString());
        } finally {
            // Closing the writer is what flushes its buffer to the file; errors are only logged,
            // so callers cannot tell that a write failed.
            close(writer);
        }
    }

    /**
     * 把输入流写到文件，成功为 true
     */
    public static boolean writeBytesToFileCopy(InputStream is, File file) {
        // The input stream is read to its end but never closed here, so the caller keeps ownership
        // of it; the target file is overwritten.
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) != -1) {
                fos.write(buf, 0, n);
            }
            fos.flush();
            return true;
        } catch (IOException e) {
            LogUtils.e("FileHelper", "%s", e.toString());
            return false;
        } finally {
            close(fos);
        }
    }

    /**
     * 文件内容的 MD5（32 位小写十六进制），读不到时为 null
     */
    public static String getFileMD5(String path) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                digest.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking widens each byte to 0..255 before formatting: byte -1 becomes ff and
                // byte 5 becomes 05, so the 16 digest bytes always give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any exception, including a missing file, returns null.
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * JSON 对象转为 HashMap（嵌套的对象、数组保持为 JSONObject、JSONArray）
     */
    public static HashMap<String, Object> toHashMap(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.get(key);
            // JSONObject.NULL becomes a real null, so get returns null both for a missing key and
            // for an explicit null; containsKey tells them apart. HashMap does not keep the JSON
            // key order.
            map.put(key, value == JSONObject.NULL ? null : value);
        }
        return map;
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
