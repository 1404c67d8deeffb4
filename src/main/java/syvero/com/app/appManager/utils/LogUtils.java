/*
 * Routes debug and error messages to android.util.Log through one shared formatter.
 */
package syvero.com.app.appManager.utils;

import android.util.Log;

/**
 * 日志：tag 前加 LogTag 的私有前缀，msg 可带 String.format 参数
 */
public class LogUtils {

    public static void d(String tag, String msg, Object... args) {
        Log.d(LogTag.getLogTag() + "-" + tag, format(msg, args));
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(LogTag.getLogTag() + "-" + tag, format(msg, args));
    }

    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        // With no arguments the message is passed unformatted, so a literal % in it cannot throw;
        // with arguments, String.format throws on a pattern that does not match them.
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }
}
