/*
 * Collects static file, encoding and image helpers. Folder and plain-text file operations are
 * passed through to the appManager FileHelper. The rest work directly on java.io files,
 * MessageDigest, JSON, Base64 and the Android bitmap and media APIs. Calls share no state apart
 * from the fixed charset and folder name, and most methods turn null or bad input into null, zero
 * or an empty value instead of throwing.
 */
package com.syvero.toongine.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import com.syvero.toon.common.utils.AppContextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Toongine 的文件工具。轻应用目录与应用管理（syvero.com.app FileHelper）共用同一个 stream 目录
 */
public class FileHelper {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String FILE_DIR = "toongine";

    public static String getStreamDir() {
        return syvero.com.app.appManager.utils.FileHelper.getStreamDir();
    }

    /**
     * 轻应用下载、上传文件的根目录（应用私有目录下，不存在时创建）
     */
    public static String getFileDir() {
        // The path is returned whether or not mkdirs succeeds. The folder sits under the app's
        // private files directory.
        File dir = new File(AppContextUtils.getAppContext().getFilesDir(), FILE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getExtSdDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static boolean isExist(String path) {
        return syvero.com.app.appManager.utils.FileHelper.isExist(path);
    }


    public static void mkDir(String path) {
        // Also creates every missing parent. An existing path, whether a file or a folder, is left
        // alone.
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static void delPath(String path) {
        syvero.com.app.appManager.utils.FileHelper.delPath(path);
    }

    public static String readFileByChars(String path) {
        return syvero.com.app.appManager.utils.FileHelper.readFileByChars(path);
    }

    public static void writeNewFile(String path, String content) {
        syvero.com.app.appManager.utils.FileHelper.writeNewFile(path, content);
    }



    /**
     * 字符串的 MD5（32 位小写十六进制）
     */
    public static String getStringMD5String(String str) {
        // Each of the 16 digest bytes becomes two hex digits, so a byte of -1 is masked to 255 and
        // written as "ff". A missing MD5 provider also gives null.
        if (str == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(UTF8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * 文件大小；目录时为其下所有文件之和，不存在时为 0
     */
    public static long getFileSize(String path) {
        return path == null ? 0L : sizeOf(new File(path));
    }

    /**
     * Recurses into folders and adds up file lengths. A folder that cannot be listed counts as 0,
     * and the folder entries themselves add nothing.
     */
    private static long sizeOf(File file) {
        if (!file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * 路径对应的文件（空路径为 null）
     */
    public static File getrelativePathFile(String path) {
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    /**
     * 按扩展名取 MIME 类型，未知时为任意类型
     */
    public static String getFileType(File file) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = TextUtils.isEmpty(ext) ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        return type == null ? "*/*" : type;
    }

    /**
     * 目录下的文件（不含子目录），目录不存在时为 null
     */
    public static List<File> scanFiles(String path) {
        // Null only when the path is not a folder; an empty or unreadable folder gives an empty
        // list. Subfolders are skipped, not searched.
        File dir = new File(path);
        if (!dir.isDirectory()) {
            return null;
        }
        List<File> list = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    list.add(f);
                }
            }
        }
        return list;
    }

    /**
     * url 最后一个 / 之后的部分
     */
    public static String getFileNameFormUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // With no slash, lastIndexOf is -1, so the whole url is returned. A trailing slash gives
        // an empty name.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * 显示长度：中文等非 ASCII 字符算 2，其余算 1
     */
    public static int getRealLength(String str) {
        if (str == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            // Counts UTF-16 units, so "ab" plus one Chinese character is 4. A character outside
            // the BMP is stored as two units, so it counts as 4.
            length += str.charAt(i) < 0x80 ? 1 : 2;
        }
        return length;
    }

    /**
     * JSON 对象转成 Map，解析失败时为空 Map
     */
    public static HashMap<String, Object> toHashMap(String json) {
        HashMap<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values keep their JSON types, so nested objects and arrays stay JSONObject and
                // JSONArray rather than becoming maps or lists.
                map.put(key, object.get(key));
            }
        } catch (JSONException e) {
            map.clear();
        }
        return map;
    }

    /**
     * JSON 数组文本转成 JSONArray，解析失败时为空数组
     */
    public static JSONArray toJsonArray(String json) {
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public static String stringToBase64(String str) {
        if (str == null) {
            return null;
        }
        // DEFAULT output wraps lines every 76 characters and ends with a newline. base64ToString
        // decodes it back with the same flag.
        return Base64.encodeToString(str.getBytes(UTF8), Base64.DEFAULT);
    }

    public static String base64ToString(String base64) {
        // Null, empty and malformed input all give an empty string rather than null.
        if (TextUtils.isEmpty(base64)) {
            return "";
        }
        try {
            return new String(Base64.decode(base64, Base64.DEFAULT), UTF8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    public static String bitmapToBase64(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The whole compressed image is held in memory before encoding. quality follows
        // Bitmap.compress, from 0 to 100, and is ignored for lossless formats such as PNG.
        bitmap.compress(format, quality, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    public static Bitmap base64ToBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not an image it can read, so bad
            // Base64 and non-image data both give null.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A bitmap-backed drawable gives its own bitmap, not a copy, so recycling the result
        // affects the drawable too.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without a size, such as plain colours that report -1, are drawn into a 1x1
        // bitmap. setBounds changes the drawable's own bounds as a side effect.
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap createVideoThumbnail(String filePath) {
        // MINI_KIND asks for the smaller thumbnail size. The result is null when no frame can be
        // read from the file.
        return ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    /**
     * content:// 或 file:// 的 uri 对应的本地路径
     */
    public static String getFileAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        // Other schemes are looked up in the content resolver's DATA column. Any error or an empty
        // cursor gives null, and the cursor is always closed.
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 把图片存到公共图片目录并通知图库；isRecycle 为 true 时存后回收
     */
    public static boolean saveImageToGallery(Context context, String fileName, Bitmap bitmap, boolean isRecycle) {
        if (bitmap == null) {
            return false;
        }
        // A folder that neither exists nor can be created stops the save early with false.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG keeps every pixel, so the quality of 100 has no effect. A file with the same
            // name is overwritten.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            // Recycling happens in finally, so with isRecycle the bitmap is recycled even when
            // writing failed. It is not recycled when the method returned early for a null bitmap
            // or a missing folder.
            if (isRecycle) {
                bitmap.recycle();
            }
        }
        // The scan request lets the gallery index the new file. It is sent only after a successful
        // write.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }
}
