// Stand-in for Tencent Mars xlog (com.tencent.mars.xlog.Xlog), a native file logger
// (libmarsxlog) that no registry serves. open() names a log directory and a file prefix; each
// line is appended in plain text to <logDir>/<prefix>_yyyyMMdd.xlog, and echoed to
// android.util.Log when the console is on.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {

    private static final String[] LEVELS = {"V", "D", "I", "W", "E"};

    private static volatile boolean sConsole;

    private static volatile int sLevel;

    private static volatile String sLogDir;

    private static volatile String sPrefix;

    /**
     * @param isLoadLib ignored: there is no native library
     * @param level     lowest level written: 0 verbose .. 4 error
     * @param mode      ignored: writes are synchronous
     */
    public static void open(boolean isLoadLib, int level, int mode, String cacheDir, String logDir, String nameprefix, String pubkey) {
        // cacheDir and pubkey are ignored here: each line goes straight to logDir as plain text,
        // whereas Mars xlog buffers through a cache in cacheDir and encrypts the log when a public
        // key is given.
        sLevel = level;
        sLogDir = logDir;
        sPrefix = nameprefix;
        if (logDir != null) {
            new File(logDir).mkdirs();
        }
    }

    public static void setConsoleLogOpen(boolean isOpen) {
        sConsole = isOpen;
    }

    @Override
    public void logV(String tag, String msg) {
        write(0, tag, msg);
    }

    @Override
    public void logD(String tag, String msg) {
        write(1, tag, msg);
    }

    @Override
    public void logI(String tag, String msg) {
        write(2, tag, msg);
    }

    @Override
    public void logW(String tag, String msg) {
        write(3, tag, msg);
    }

    @Override
    public void logE(String tag, String msg) {
        write(4, tag, msg);
    }

    @Override
    public void appenderFlush(boolean isSync) {
        // every line is written through at once
    }

    private static synchronized void write(int level, String tag, String msg) {
        if (sConsole) {
            android.util.Log.println(android.util.Log.VERBOSE + level, tag, String.valueOf(msg));
        }
        if (level < sLevel || sLogDir == null || sPrefix == null) {
            return;
        }
        Date now = new Date();
        File file = new File(sLogDir, sPrefix + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".xlog");
        FileWriter writer = null;
        try {
            writer = new FileWriter(file, true);
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now)
                    + " " + LEVELS[level] + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            android.util.Log.e("Xlog", "write failed: " + e.getMessage());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
