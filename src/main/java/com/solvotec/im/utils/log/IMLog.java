/*
 * Thin front end over the xlog Log class: initPrinter opens the Xlog appender with a cache
 * directory, the IMLogConfig log directory and the given name prefix, then installs it as Log's
 * implementation. The log_* methods forward tag, message or format and arguments unchanged to the
 * matching Log call, so they write through whatever implementation initPrinter set.
 */
package com.solvotec.im.utils.log;

import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

import java.io.File;

public class IMLog {

    public static void initPrinter(File cacheDir, String nameOfProcess) {
        boolean isDebug = true;
        String logPath = IMLogConfig.DIR_APP_LOG;
        String cachePath = logPath;
        if (cacheDir != null) {
            // Without an external cache directory, the cache path falls back to the log directory
            // itself.
            cachePath = cacheDir.getPath() + "/logCache";
        }
        if (isDebug) {
            Xlog.open(true, 2, 0,
                    cachePath, logPath, nameOfProcess, "");
            Xlog.setConsoleLogOpen(true);
        } else {
            Xlog.open(true, 0, 0,
                    cachePath, logPath, nameOfProcess, "");
            Xlog.setConsoleLogOpen(false);
        }
        // Installed only after open, so Log switches to Xlog once the appender is ready.
        Log.setLogImp(new Xlog());
    }

    public static void log_e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void log_e(String tag, String format, Object... args) {
        Log.e(tag, format, args);
    }

    public static void log_e(String tag, Throwable t, String format, Object... args) {
        // The Throwable overload goes through printErrStackTrace so the stack trace is written
        // together with the formatted message.
        Log.printErrStackTrace(tag, t, format, args);
    }

    public static void log_w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void log_w(String tag, String format, Object... args) {
        Log.w(tag, format, args);
    }

    public static void log_i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log_i(String tag, String format, Object... args) {
        Log.i(tag, format, args);
    }

    public static void log_d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log_d(String tag, String format, Object... args) {
        Log.d(tag, format, args);
    }

    public static void appenderFlush() {
        Log.appenderFlush(false);
    }

}
