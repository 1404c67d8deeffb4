/*
 * Static front end over android.util.Log that tags every line with the calling thread id and the
 * first caller outside VolleyLog. Arguments are formatted only when some are passed.
 */
package com.syvero.network.core.volley;

import android.util.Log;

import java.util.Locale;

/**
 * Logging helper class; messages are formatted with String.format and tagged with the caller.
 */
public class VolleyLog {
    public static String TAG = "Volley";

    /**
     * Read once when the class loads, using the default tag; it gates only v, while d and e always
     * log.
     */
    public static boolean DEBUG = Log.isLoggable(TAG, Log.VERBOSE);

    public static void v(String format, Object... args) {
        if (DEBUG) {
            Log.v(TAG, buildMessage(format, args));
        }
    }

    public static void d(String format, Object... args) {
        Log.d(TAG, buildMessage(format, args));
    }

    public static void e(String format, Object... args) {
        Log.e(TAG, buildMessage(format, args));
    }

    public static void e(Throwable tr, String format, Object... args) {
        Log.e(TAG, buildMessage(format, args), tr);
    }

    /**
     * Formats the caller's provided message and prepends useful info like calling thread ID and
     * method name.
     */
    private static String buildMessage(String format, Object... args) {
        // With no arguments the format is used verbatim, so a literal percent sign needs no
        // escaping.
        String msg = (args == null || args.length == 0) ? format : String.format(Locale.US, format, args);
        // Index 0 of this trace is buildMessage and index 1 is the v, d or e method, which is why
        // the search below starts at 2.
        StackTraceElement[] trace = new Throwable().fillInStackTrace().getStackTrace();

        String caller = "<unknown>";
        // Walk up the stack looking for the first caller outside of VolleyLog.
        for (int i = 2; i < trace.length; i++) {
            if (!trace[i].getClassName().equals(VolleyLog.class.getName())) {
                String callingClass = trace[i].getClassName();
                // Package and outer class are stripped, so com.x.Foo$Bar.run becomes Bar.run and
                // the line reads "[7] Bar.run: msg".
                callingClass = callingClass.substring(callingClass.lastIndexOf('.') + 1);
                callingClass = callingClass.substring(callingClass.lastIndexOf('$') + 1);

                caller = callingClass + "." + trace[i].getMethodName();
                break;
            }
        }
        return String.format(Locale.US, "[%d] %s: %s",
                Thread.currentThread().getId(), caller, msg);
    }
}
