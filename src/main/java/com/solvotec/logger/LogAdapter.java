/*
 * Links a logger to a local writer, which attach() fetches once.
 */
package com.solvotec.logger;

/**
 * Says where the logger writes the lines kept locally: {@link #e(String, String)} writes one line
 * through the writer that {@link #local()} gave when the adapter was set on a logger.
 */
public abstract class LogAdapter {

    private ILogToLocal mLocal;

    public abstract ILogToLocal local();

    /** Called once when the adapter is set on a logger. */
    void attach() {
        mLocal = local();
    }

    public void e(String tag, String msg) {
        // When local() returned null, or attach() never ran, the line is dropped without any
        // error.
        if (mLocal != null) {
            mLocal.startPrint(tag, msg);
        }
    }
}
