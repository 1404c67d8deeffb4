/*
 * Queues each line as "tag: msg" and starts the writer if it is not running.
 */
package com.solvotec.logger;

/**
 * Writes log lines to files through a {@link LogRunnable} that the subclass builds.
 */
public abstract class LogToFile implements ILogToLocal {

    protected LogRunnable mLogRunnable;

    /**
     * Builds the writer (the given one is the previous writer, or null).
     */
    public abstract void reBuildRunnable(LogRunnable logRunnable);

    @Override
    public void startPrint(String tag, String msg) {
        if (mLogRunnable == null) {
            // The subclass must assign mLogRunnable here, or the add on the next line throws
            // NullPointerException.
            reBuildRunnable(null);
        }
        mLogRunnable.add(tag + ": " + msg);
        mLogRunnable.start();
    }
}
