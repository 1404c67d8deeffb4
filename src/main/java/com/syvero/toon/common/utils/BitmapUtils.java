/*
 * Static helpers around Android bitmaps: picking a power-of-two sample size before decoding,
 * reading the EXIF orientation and rotating to match it, writing a bitmap or copying a picture
 * file to storage, and reading a file into Base64 text inside a JSON object. The angle
 * getImageSpinAngle returns is the input rotatingImage takes. saveImage relies on
 * FileUtils.saveFile for the copy and on CameraUtils.refreshingMediaScanner to publish the result.
 * Failures are printed and reported as 0 or null rather than thrown.
 */
package com.syvero.toon.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.syvero.toon.configs.CommonFilePathConfig;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap chores: decode sizes, rotation from the EXIF data, saving and Base64 text.
 */
public class BitmapUtils {

    /**
     * The largest power of two that keeps the decoded picture at least reqWidth by reqHeight.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // outHeight and outWidth must already hold the source size, as filled in by a decode with
        // inJustDecodeBounds set.
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Doubling stops before either half side would drop below the request: 4000x3000 asked
            // for 1000x750 halves to 2000x1500, passes at 1 and at 2, then at 4 gives 500 < 1000,
            // so 4 is returned and decoding yields 1000x750.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static Bitmap getBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * The rotation (0, 90, 180 or 270) the EXIF data of the picture asks for.
     */
    public static int getImageSpinAngle(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Flipped and transposed orientations fall to 0 along with the normal one.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // A file that cannot be read is treated as needing no rotation.
            e.printStackTrace();
            return 0;
        }
    }

    public static Bitmap rotatingImage(Bitmap bitmap, int angle) {
        // A multiple of 360, or no bitmap, returns the same instance; any other angle returns a
        // new bitmap, and the source stays with the caller.
        if (bitmap == null || angle % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // true asks for filtering while the matrix is applied to the pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes the bitmap as JPEG to dir + name; the path written, or null on failure.
     */
    public static String saveBitmap(String dir, String name, Bitmap bitmap) {
        File folder = new File(dir);
        // A folder that cannot be made shows up as an IOException when the stream opens, which
        // gives null.
        folder.mkdirs();
        File file = new File(folder, name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting, and an existing file of the same name is
            // overwritten. The bitmap must not be null, since only IOException is caught.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            // The path is returned before the finally block closes the stream.
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Copies the picture file into the camera folder under a new name with the suffix, tells the
     * media scanner and the user; the new path, or null on failure.
     */
    public static String saveImage(Context context, String path, String suffix) {
        // The suffix is appended as given, so it must carry its own dot, e.g. ".jpg"; the time in
        // milliseconds keeps the names apart.
        String dest = CommonFilePathConfig.DIR_APP_CACHE_CAMERA + File.separator + "save" + System.currentTimeMillis() + suffix;
        // The media scan and the toast only follow a successful copy.
        if (!FileUtils.saveFile(path, dest)) {
            return null;
        }
        CameraUtils.refreshingMediaScanner(context, dest);
        ToastUtil.showTextViewPrompt(context, "图片已保存到" + CommonFilePathConfig.DIR_APP_CACHE_CAMERA);
        return dest;
    }

    /**
     * {"base64": the file as Base64 text, "size": its byte count}, or null when it cannot be read.
     */
    public static JSONObject getBase64FromPath(String path) {
        File file = new File(path);
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized once from the file length, and that length is what the size
            // field reports.
            byte[] buffer = new byte[(int) file.length()];
            int offset = 0;
            // read may return fewer bytes than asked for, so it repeats until the buffer is full
            // or the stream ends.
            while (offset < buffer.length) {
                int read = in.read(buffer, offset, buffer.length - offset);
                if (read == -1) {
                    break;
                }
                offset += read;
            }
            JSONObject json = new JSONObject();
            json.put("base64", Base64.encode(buffer));
            json.put("size", buffer.length);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
