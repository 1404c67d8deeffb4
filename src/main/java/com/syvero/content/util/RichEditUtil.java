/*
 * Reads a picture file's size from its header alone and derives a name string from any text by
 * MD5.
 */
package com.syvero.content.util;

import android.graphics.BitmapFactory;

import com.syvero.network.tooncloud.utils.MD5Utils;

import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers for pictures put into a content: their size, and a name made from their path.
 */
public class RichEditUtil {

    /**
     * Width and height of the picture file, read without decoding it; 0 and 0 when it can't be read.
     */
    public static int[] getImageWH(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag set, decodeFile reads only the header and returns no bitmap, filling in
        // outWidth and outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // An unreadable file leaves both at -1, which is floored to 0.
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    /**
     * MD5 of the text, in hex; the text's hash code where MD5 is not available.
     */
    public static String getMD5String(String text) {
        // Null is hashed as the empty string.
        String value = text == null ? "" : text;
        try {
            return MD5Utils.md5ReStr(value.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // The fallback gives the decimal hash code, so these names can differ in form from the
            // MD5 ones.
            return String.valueOf(value.hashCode());
        }
    }
}
