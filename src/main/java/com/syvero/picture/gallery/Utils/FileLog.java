/*
 * Sends log output to Android's Log under one fixed tag through static methods, and also offers a
 * lazily created singleton instance.
 */
package com.syvero.picture.gallery.Utils;

import android.util.Log;

public class FileLog {

    private static volatile FileLog Instance = null;

    /**
     * Double-checked locking: the volatile field and the second null check inside the lock mean
     * only one instance is created even when threads race.
     */
    public static FileLog getInstance() {
        FileLog localInstance = Instance;
        if (localInstance == null) {
            synchronized (FileLog.class) {
                localInstance = Instance;
                if (localInstance == null) {
                    Instance = localInstance = new FileLog();
                }
            }
        }
        return localInstance;
    }

    public static void e(final String tag, final Throwable e) {
        Log.e("gallery", tag, e);
    }

    public static void e(final String message) {
        Log.e("gallery", message);
    }

    /**
     * This overload prints the stack trace directly instead of going through the tagged Log call.
     */
    public static void e(final Throwable e) {
        e.printStackTrace();
    }

    public static void d(final String message) {

        Log.d("gallery", message);
    }

    public static void w(final String message) {
        Log.w("gallery", message);
    }

}
