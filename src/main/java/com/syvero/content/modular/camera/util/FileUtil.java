/*
 * Writes a captured picture as a full-quality JPEG into the shared DCIM/Camera folder and hands
 * back its absolute path.
 */
package com.syvero.content.modular.camera.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Keeps what the camera took.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /** Saves the picture as a JPEG under DCIM/Camera; returns its path, or "" when it can't be written. */
    public static String saveBitmap(Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM" + File.separator + "Camera");
        // An empty string, never null, signals every failure, whether the folder can't be made or
        // the write fails, so callers must check for it.
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        // Named picture_ followed by the current time in milliseconds.
        File file = new File(dir, "picture_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }
}
