// Stand-in for Tencent Mars xlog (com.tencent.mars.xlog.Log), whose real implementation is the
// native library libmarsxlog, not served by any registry. Static log calls go to the installed
// LogImp (Xlog after IMLog.initPrinter), or to android.util.Log before that.
package com.tencent.mars.xlog;

public class Log {

    /**
     * Where the static calls end up.
     */
    public interface LogImp {
        void logV(String tag, String msg);

        void logD(String tag, String msg);

        void logI(String tag, String msg);

        void logW(String tag, String msg);

        void logE(String tag, String msg);

        void appenderFlush(boolean isSync);
    }

    private static final LogImp DEFAULT = new LogImp() {
        @Override
        public void logV(String tag, String msg) {
            android.util.Log.v(tag, msg);
        }

        @Override
        public void logD(String tag, String msg) {
            android.util.Log.d(tag, msg);
        }

        @Override
        public void logI(String tag, String msg) {
            android.util.Log.i(tag, msg);
        }

        @Override
        public void logW(String tag, String msg) {
            android.util.Log.w(tag, msg);
        }

        @Override
        public void logE(String tag, String msg) {
            android.util.Log.e(tag, msg);
        }

        @Override
        public void appenderFlush(boolean isSync) {
        }
    };

    private static volatile LogImp sImp = DEFAULT;

    public static void setLogImp(LogImp imp) {
        sImp = imp == null ? DEFAULT : imp;
    }

    /**
     * No log level is checked here, so every call reaches the LogImp, unlike Mars, which drops
     * calls below the level given to Log.setLevel.
     */
    public static void e(String tag, String msg) {
        sImp.logE(tag, msg);
    }

    public static void e(String tag, String format, Object... args) {
        sImp.logE(tag, format(format, args));
    }

    public static void w(String tag, String msg) {
        sImp.logW(tag, msg);
    }

    public static void w(String tag, String format, Object... args) {
        sImp.logW(tag, format(format, args));
    }

    public static void i(String tag, String msg) {
        sImp.logI(tag, msg);
    }

    public static void i(String tag, String format, Object... args) {
        sImp.logI(tag, format(format, args));
    }

    public static void d(String tag, String msg) {
        sImp.logD(tag, msg);
    }

    public static void d(String tag, String format, Object... args) {
        sImp.logD(tag, format(format, args));
    }

    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
        String msg = format(format, args) + "  " + android.util.Log.getStackTraceString(tr);
        sImp.logE(tag, msg);
    }

    public static void appenderFlush(boolean isSync) {
        sImp.appenderFlush(isSync);
    }

    private static String format(String format, Object... args) {
        if (format == null) {
            return "";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            // A format that does not fit its arguments is logged unformatted here, whereas Mars
            // hands it straight to String.format, which then throws.
            return format;
        }
    }
}
