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
    public void writeLog(String content) {
        if (mLogRunnable == null) {
            reBuildRunnable(null);
        }
        mLogRunnable.add(content);
        mLogRunnable.start();
    }
}
