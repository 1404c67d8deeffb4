/*
 * Resolves the SDK's folders on external storage, creating them on demand. Writes the key packs
 * there: init.pack copied from the app assets, and dev.pack from bytes the caller supplies. I/O
 * failures are logged and swallowed, so callers get no signal that a write failed.
 */
package com.selratro.virtualcard.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.selratro.virtualcard.BuildConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The SDK's files on external storage: the key packs (init.pack from the assets, dev.pack from
 * the server) and the logs.
 */
public class FileUtils {
    private static final String TAG = "virtualcard";

    /** The pack folder, created when missing. */
    public static String getStorePath() {
        File dir = new File(Environment.getExternalStorageDirectory(), BuildConfig.CCKS_PATH);
        // Checked on every call, so a folder removed while the app runs is recreated before use.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** The log folder, with a trailing separator (the native log name is appended to it). */
    public static String getLogPath() {
        File dir = new File(getStorePath(), "logs");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing separator lets callers concatenate a file name directly onto the path.
        return dir.getAbsolutePath() + File.separator;
    }

    /** Copies init.pack out of the assets into the pack folder. */
    public static void saveInitPack(Context context) {
        File out = new File(getStorePath(), "init.pack");
        // FileOutputStream replaces any existing init.pack, and try-with-resources closes both
        // streams even when the copy fails.
        try (InputStream in = context.getAssets().open("init.pack");
             OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of stream, which stops the loop. The loop also stops on a 0
            // return.
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        } catch (IOException e) {
            Log.e(TAG, "saveInitPack: " + e);
        }
    }

    /** Writes the device pack the server issued (decrypted) as dev.pack. */
    public static void savePackToSD(byte[] pack) {
        if (pack == null) {
            Log.e(TAG, "savePackToSD: no pack");
            return;
        }
        // Overwrites any earlier dev.pack in full.
        try (OutputStream os = new FileOutputStream(new File(getStorePath(), "dev.pack"))) {
            os.write(pack);
        } catch (IOException e) {
            Log.e(TAG, "savePackToSD: " + e);
        }
    }
}
