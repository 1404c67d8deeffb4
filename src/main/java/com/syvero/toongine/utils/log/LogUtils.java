/*
 * Forwards debug, info and error logs to ToonLog. Each tag gets LogTag's tag and a hyphen in
 * front, and messages are formatted only when arguments are given.
 */
package com.syvero.toongine.utils.log;

import com.solvotec.logger.log.ToonLog;

/**
 * Toongine 日志：标签前加 LogTag，消息可带格式参数
 */
public class LogUtils {

    private static String tag(String tag) {
        return LogTag.getLogTag() + "-" + tag;
    }

    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        // Without args the message passes through untouched, so a literal % needs no escaping; a
        // null message is logged as the text null.
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }

    public static void d(String tag, String msg, Object... args) {
        ToonLog.log_d(tag(tag), format(msg, args));
    }

    public static void i(String tag, String msg, Object... args) {
        ToonLog.log_i(tag(tag), format(msg, args));
    }

    public static void e(String tag, String msg, Object... args) {
        ToonLog.log_e(tag(tag), format(msg, args));
    }
}
