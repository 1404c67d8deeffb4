/*
 * Reports any uncaught exception's stack trace through LogUpdateHelper, then passes the exception
 * to the handler that was default before init. getInstance returns the single instance, and init
 * must run once for reporting to begin.
 */
package com.selratro.virtualcard.log;

import android.content.Context;

import com.selratro.virtualcard.http.LogUpdateHelper;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Reports uncaught exceptions to the log service, then hands them to the previous handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Skipping when this is already the default keeps a second init from saving this handler
        // as defaultHandler. Saving it would make uncaughtException call itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Reporting happens before delegation, so the trace is sent even if the previous handler
        // ends the process. With no previous handler, the method simply returns after reporting.
        LogUpdateHelper.update(getStackTraceString(e));
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }

    public static String getStackTraceString(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        // Flushing pushes any buffered text into the StringWriter before it is read.
        pw.flush();
        return sw.toString();
    }
}
