/*
 * Debug-gated logging front end: initLog records the debug flag and, only in debug mode, creates a
 * printer and configures Logger with the application id, levels and a ToonLogAdapter for file
 * output. Every log_* method checks the same flag first, so with debug off each call returns
 * without validating or writing anything. With debug on, the message, format, throwable or object
 * is checked for null where the method requires it, then passed to Logger.t with the shared
 * printer and the tag.
 */
package com.solvotec.logger.log;

import android.text.TextUtils;

import com.solvotec.logger.IPrinter;
import com.solvotec.logger.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * log
 * 支持开发级别log控制
 *
 */
public class ToonLog {

    /**
     * Read by every log method and set only by initLog; it starts false, so nothing is logged
     * before initialization.
     */
    private static boolean IS_DEBUG = false;//是否为debug模式
    /**
     * Created by Logger.initPrinter in debug mode only, and passed with the tag to each Logger.t
     * call.
     */
    private static IPrinter printer;


    /**
     * 初始化,开启log
     *
     * @param isDebug       debug
     * @param applicationId 应用标识,不能为空
     * @param fileLevel     写入文件的日志级别
     */
    public static void initLog(boolean isDebug, String applicationId, int fileLevel) {
        IS_DEBUG = isDebug;
        // Rejects null and empty ids alike, since TextUtils.isEmpty treats both as empty.
        if (TextUtils.isEmpty(applicationId)) {
            throw new IllegalArgumentException("init log arg is invalid");
        }
        // In release mode no printer or Logger setup happens; the flag alone turns all later calls
        // into no-ops.
        if (isDebug) {
            printer = Logger.initPrinter();
            Logger.init(printer, applicationId)
                    .logLevel(1)
                    .logToFile(fileLevel)
                    .logAdapter(new ToonLogAdapter());//输出到文件
        }
    }

    /**
     * err log
     */
    public static void log_e(String tag, String msg) {
        if (IS_DEBUG) {
            // A null message throws IllegalArgumentException only in debug mode; in release the
            // same call is silently ignored.
            if (msg == null)
                throw new IllegalArgumentException("log content is null");
            Logger.t(printer, tag).e(msg);
        }
    }

    /**
     * err log
     */
    public static void log_e(String tag, String format, Object... args) {
        if (IS_DEBUG) {
            if (format == null)
                throw new IllegalArgumentException("Invalid format");
            Logger.t(printer, tag).e(format, args);
        }
    }

    /**
     * err log with exception
     */
    public static void log_e(String tag, Throwable tr, String format, Object... args) {
        if (IS_DEBUG) {
            // Both the format and the throwable must be non-null; either one being null throws
            // before Logger is reached.
            if (format == null || tr == null)
                throw new IllegalArgumentException("Invalid format or throwable is null");
            Logger.t(printer, tag).e(tr, format, args);
        }
    }

    /**
     * warning log
     */
    public static void log_w(String tag, String msg) {
        if (IS_DEBUG) {
            if (msg == null)
                throw new IllegalArgumentException("log content is null");
            Logger.t(printer, tag).w(msg);
        }
    }

    /**
     * warning log
     */
    public static void log_w(String tag, String format, Object... args) {
        if (IS_DEBUG) {
            if (format == null)
                throw new IllegalArgumentException("Invalid format");
            Logger.t(printer, tag).w(format, args);
        }
    }

    /**
     * information log
     */
    public static void log_i(String tag, String msg) {
        if (IS_DEBUG) {
            if (msg == null)
                throw new IllegalArgumentException("log content is null");
            Logger.t(printer, tag).i(msg);
        }
    }

    /**
     * information log
     */
    public static void log_i(String tag, String format, Object... args) {
        if (IS_DEBUG) {
            if (format == null)
                throw new IllegalArgumentException("Invalid format");
            Logger.t(printer, tag).i(format, args);
        }
    }

    /**
     * debug log
     */
    public static void log_d(String tag, String msg) {
        if (IS_DEBUG) {
            if (msg == null)
                throw new IllegalArgumentException("log content is null");
            Logger.t(printer, tag).d(msg);
        }
    }

    /**
     * debug log
     */
    public static void log_d(String tag, String format, Object... args) {
        if (IS_DEBUG) {
            if (format == null)
                throw new IllegalArgumentException("Invalid format");
            Logger.t(printer, tag).d(format, args);
        }
    }

    /**
     * debug exception log
     */
    public static void log_d(String tag, Throwable tr, String format, Object... args) {
        if (IS_DEBUG) {
            // Same rule as the error variant with a throwable: format and throwable are both
            // required.
            if (format == null || tr == null)
                throw new IllegalArgumentException("Invalid format or throwable is null");
            Logger.t(printer, tag).d(tr, format, args);
        }
    }

    /**
     * verbose log
     */
    public static void log_v(String tag, String msg) {
        if (IS_DEBUG) {
            if (msg == null)
                throw new IllegalArgumentException("log content is null");
            Logger.t(printer, tag).v(msg);
        }
    }

    /**
     * wtf log
     */
    public static void log_wtf(String tag, String msg) {
        if (IS_DEBUG) {
            if (msg == null)
                throw new IllegalArgumentException("log content is null");
            Logger.t(printer, tag).wtf(msg);
        }
    }

    /**
     * log which json
     */
    public static void log_json(String tag, String msg) {
        // Unlike the text methods, the json and xml methods pass their argument on without a null
        // check.
        if (IS_DEBUG) {
            Logger.t(printer, tag).json(msg);
        }
    }

    /**
     * log which object json
     */
    public static void log_json(String tag, JSONObject msg) {
        if (IS_DEBUG) {
            Logger.t(printer, tag).json(msg);
        }
    }

    /**
     * log which array json
     */
    public static void log_json(String tag, JSONArray msg) {
        if (IS_DEBUG) {
            Logger.t(printer, tag).json(msg);
        }
    }

    /**
     * log which xml
     */
    public static void log_xml(String tag, String xml) {
        if (IS_DEBUG) {
            Logger.t(printer, tag).xml(xml);
        }
    }

    /**
     * log which object
     */
    public static void log_obj(String tag, Object object) {
        if (IS_DEBUG) {
            // A null object throws; otherwise it is logged at debug level through Logger's object
            // overload.
            if (object == null)
                throw new IllegalArgumentException(" Invalid object");
            Logger.t(printer, tag).d(object);
        }
    }
}
