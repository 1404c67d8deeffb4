/*
 * Builds printers that send each line to logcat and, past a second threshold, to a LogAdapter for
 * local keeping. initPrinter makes the base printer, init hands out its live Settings, and t makes
 * a tagged printer that copies the base's settings at that moment, so later changes to the base
 * never reach it. Every printer call funnels into log(), which formats the message, appends any
 * stack trace and then checks both thresholds.
 */
package com.solvotec.logger;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * Logger: prints to logcat from {@link Settings#logLevel(int)} up, and keeps the lines from
 * {@link Settings#logToFile(int)} up through {@link LogAdapter#e(String, String)}. Lines kept
 * locally carry "[applicationId]", which picks the log directory.
 */
public final class Logger {

    private static final int JSON_INDENT = 2;

    private Logger() {
    }

    /** Settings of one printer. */
    public static final class Settings {
        private String applicationId = "";
        private int logLevel = Log.VERBOSE;
        /**
         * ASSERT + 1 (8) is above every priority log() receives, so nothing is kept locally until
         * logToFile lowers it; the VERBOSE logLevel lets every line reach logcat.
         */
        private int fileLevel = Log.ASSERT + 1;
        private LogAdapter adapter;

        public Settings logLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Settings logToFile(int fileLevel) {
            this.fileLevel = fileLevel;
            return this;
        }

        public Settings logAdapter(LogAdapter adapter) {
            this.adapter = adapter;
            if (adapter != null) {
                // attach() runs right here, so the adapter's local() is called when the adapter is
                // set, not on the first line.
                adapter.attach();
            }
            return this;
        }
    }

    private static final class Printer implements IPrinter {
        private final Settings settings = new Settings();
        private final String tag;

        Printer(String tag) {
            this.tag = tag;
        }

        Printer(Printer base, String tag) {
            this.tag = tag;
            settings.applicationId = base.settings.applicationId;
            settings.logLevel = base.settings.logLevel;
            settings.fileLevel = base.settings.fileLevel;
            // Copies the adapter reference without calling attach(), so every tagged printer
            // writes through the same adapter and writer as its base.
            settings.adapter = base.settings.adapter;
        }

        private void log(int priority, Throwable throwable, String message, Object... args) {
            // With no args the message is used as is, so a '%' in it needs no escaping; a null
            // message prints as "null".
            String text = message == null ? "null" : (args == null || args.length == 0 ? message : format(message, args));
            if (throwable != null) {
                text = text + "\n" + Log.getStackTraceString(throwable);
            }
            // The two checks are independent: with logLevel WARN (5) and fileLevel ERROR (6), a
            // WARN line reaches only logcat, while an ERROR line reaches both.
            if (priority >= settings.logLevel) {
                Log.println(priority, tag == null ? settings.applicationId : tag, text);
            }
            if (priority >= settings.fileLevel && settings.adapter != null) {
                // For applicationId "chat" and message "hi" the kept line is "[chat] hi"; a
                // LogToFile adapter then queues "tag: [chat] hi".
                settings.adapter.e(tag, "[" + settings.applicationId + "] " + text);
            }
        }

        private static String format(String message, Object... args) {
            try {
                return String.format(message, args);
            } catch (RuntimeException e) {
                return message + " " + Arrays.toString(args);
            }
        }

        @Override
        public void d(String message, Object... args) {
            log(Log.DEBUG, null, message, args);
        }

        @Override
        public void d(Throwable throwable, String message, Object... args) {
            log(Log.DEBUG, throwable, message, args);
        }

        @Override
        public void d(Object object) {
            // Arrays print their elements: int[]{1, 2} becomes "[[1, 2]]", with the outer brackets
            // coming from the wrapping array. Anything else uses String.valueOf, so null prints
            // "null".
            String text = object != null && object.getClass().isArray() ? Arrays.deepToString(new Object[]{object})
                    : String.valueOf(object);
            log(Log.DEBUG, null, text);
        }

        @Override
        public void e(String message, Object... args) {
            log(Log.ERROR, null, message, args);
        }

        @Override
        public void e(Throwable throwable, String message, Object... args) {
            log(Log.ERROR, throwable, message, args);
        }

        @Override
        public void w(String message, Object... args) {
            log(Log.WARN, null, message, args);
        }

        @Override
        public void i(String message, Object... args) {
            log(Log.INFO, null, message, args);
        }

        @Override
        public void v(String message, Object... args) {
            log(Log.VERBOSE, null, message, args);
        }

        @Override
        public void wtf(String message, Object... args) {
            log(Log.ASSERT, null, message, args);
        }

        @Override
        public void json(String json) {
            if (json == null) {
                e("Empty/Null json content");
                return;
            }
            try {
                // The first non-blank character picks the parser; any other start, or a parse
                // error, is logged as an error instead.
                String text = json.trim();
                if (text.startsWith("{")) {
                    json(new JSONObject(text));
                } else if (text.startsWith("[")) {
                    json(new JSONArray(text));
                } else {
                    e("Invalid Json");
                }
            } catch (JSONException ex) {
                e("Invalid Json");
            }
        }

        @Override
        public void json(JSONObject json) {
            try {
                // Reprinted with an indent of 2 at debug level, so it reaches logcat only when
                // DEBUG passes logLevel.
                d(json == null ? "null" : json.toString(JSON_INDENT));
            } catch (JSONException ex) {
                e("Invalid Json");
            }
        }

        @Override
        public void json(JSONArray json) {
            try {
                d(json == null ? "null" : json.toString(JSON_INDENT));
            } catch (JSONException ex) {
                e("Invalid Json");
            }
        }

        @Override
        public void xml(String xml) {
            d(xml);
        }
    }

    /**
     * A new printer with default settings.
     */
    public static IPrinter initPrinter() {
        return new Printer((String) null);
    }

    /**
     * Gives the settings of the printer to change.
     */
    public static Settings init(IPrinter printer) {
        // Works only on printers made by this class; any other IPrinter throws ClassCastException.
        // The Settings returned is the live one, so changes apply at once.
        return ((Printer) printer).settings;
    }

    /**
     * Names the application of the printer and gives its settings to change.
     */
    public static Settings init(IPrinter printer, String applicationId) {
        Printer p = (Printer) printer;
        p.settings.applicationId = applicationId;
        return p.settings;
    }

    /**
     * A printer for one tag with the settings of the given printer.
     */
    public static IPrinter t(IPrinter printer, String tag) {
        return new Printer((Printer) printer, tag);
    }
}
